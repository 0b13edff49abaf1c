/*
 * Stand-in: a small working replacement for the maker's library class
 * com.telrator.common.repository.MetadataConstants.
 */
package com.telrator.common.repository;

/** Repository metadata codes. */
public final class MetadataConstants {

    private MetadataConstants() {
    }

    /** Resource subtypes registered by name, with their subtype codes. */
    public enum RegisteredResourceType {
        workload_policy((short) -10012),
        cbs_policy((short) -10011),
        Metrics((short) -10010);

        private final short subType;

        RegisteredResourceType(short subType) {
            this.subType = subType;
        }

        /** The subtype code of the registered name; IllegalArgumentException for any other name. */
        public static short getSubType(String name) {
            for (RegisteredResourceType type : values()) {
                if (type.name().equals(name))
                    return type.subType;
            }
            throw new IllegalArgumentException("Not a registered resource type: " + name);
        }
    }
}
