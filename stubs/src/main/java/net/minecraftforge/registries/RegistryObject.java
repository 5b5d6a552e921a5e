// Stand-in for Forge's RegistryObject: an entry that exists once registration has run.
package net.minecraftforge.registries;

import java.util.Objects;

public class RegistryObject<T> {
    T value;

    public T get() {
        return Objects.requireNonNull(value, "Registry Object not present");
    }
}
