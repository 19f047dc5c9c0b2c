/*
 * Maps each module class to its list of properties, kept in insertion order by the LinkedHashMap.
 */
package net.tordelia.moonclient.handlers.property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.tordelia.moonclient.module.Module;

/**
 * Each registered module's properties, filled by Moon's field scan.
 */
public class PropertyManager {

    public Map<Class<? extends Module>, ArrayList<Property<?>>> properties = new LinkedHashMap<>();
}
