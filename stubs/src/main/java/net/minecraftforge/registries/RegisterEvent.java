// Stand-in for Forge's RegisterEvent: the host posts it on the mod bus to create registry entries.
package net.minecraftforge.registries;

public class RegisterEvent {
}
