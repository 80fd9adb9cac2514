/*
 * Plain holder of an id and a name as public Strings, with no methods.
 */
package com.selvitec.live.LGF.Model;

public class LGFTextModel {

    public String id;
    public String name;
}
