// Stands in for Cling's org.fourthline.cling.support.model.StorageMedium (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

public enum StorageMedium {
    UNKNOWN, DV, MINI_DV, VHS, HDD, CD_ROM, CD_DA, DVD_ROM, NETWORK, NONE, NOT_IMPLEMENTED
}
