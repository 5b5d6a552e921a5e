// Stand-in for Forge's IForgeRegistry: names a registry for DeferredRegister.create.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {
}
