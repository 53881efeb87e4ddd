/*
 * Holds one saved favourite as read back from a database row: the specs key, the material and size
 * keys, the displayed size label, the schedule label and the schedule's index into the dimension
 * list. Values are set once in the constructor and only read afterwards.
 */
package com.ixrato.k_pipe;

class FavePipes {
    private String specs;
    private String material;
    private String nps;
    private String convertedNps;
    private String sch;
    private int schPosition;

    FavePipes(String specs, String material, String nps, String convertedNps, String sch, int schPosition) {
        this.specs = specs;
        this.material = material;
        this.nps = nps;
        this.convertedNps = convertedNps;
        this.sch = sch;
        this.schPosition = schPosition;
    }

    public String getSpecs() {
        return specs;
    }

    public String getMaterial() {
        return material;
    }

    public String getNps() {
        return nps;
    }

    public String getConvertedNps() {
        return convertedNps;
    }

    public String getSch() {
        return sch;
    }

    public int getSchPosition() {
        return schPosition;
    }
}
