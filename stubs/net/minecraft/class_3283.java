// Stand-in for Minecraft's resource pack manager (class_3283): each entry of GAMEDIR/resourcepacks
// is one enabled pack, with id file/NAME and display text NAME.
package net.minecraft;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class class_3283 {

    private final File directory;

    class_3283(File directory) {
        this.directory = directory;
    }

    public List<class_3288> method_14444() {
        String[] names = directory.list();
        return names == null ? List.of() : Arrays.stream(names).sorted()
                .map(name -> new class_3288("file/" + name, () -> name)).toList();
    }
}
