// Stand-in for Minecraft's server entry (class_642): field_3761 is the address that was joined.
package net.minecraft;

public class class_642 {

    public String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
