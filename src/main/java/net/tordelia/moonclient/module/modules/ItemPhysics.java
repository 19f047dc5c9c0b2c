/*
 * Settings holder for the item physics module, covering flat mode, random rotation, X and Y spin
 * speeds and overall size. Resources can be sized either with one shared value or with separate
 * gold, diamond, iron and emerald values. The trailing lambdas tie each dependent property to the
 * toggle it depends on.
 */
package net.tordelia.moonclient.module.modules;

import net.tordelia.moonclient.handlers.property.properties.BooleanProperty;
import net.tordelia.moonclient.handlers.property.properties.DescProperty;
import net.tordelia.moonclient.handlers.property.properties.FloatProperty;
import net.tordelia.moonclient.module.Module;

public final class ItemPhysics extends Module {
	  public final BooleanProperty flat = new BooleanProperty("flat", Boolean.valueOf(true));
	  public final DescProperty desc = new DescProperty("desc", "&7An Advanced module for ItemPhysics which applies to dropped items!.");
	  
	  public final BooleanProperty randomRot = new BooleanProperty("random-rot", Boolean.valueOf(true));
	  
	  public final BooleanProperty spinX = new BooleanProperty("spin-x", Boolean.valueOf(true));
	  /**
	   * Default 14 with bounds 0 and 60; its condition supplier is true only while spin-x is on.
	   */
	  public final FloatProperty spinXSpeed = new FloatProperty("spin-x-speed", Float.valueOf(14.0F), Float.valueOf(0.0F), Float.valueOf(60.0F), () -> {
	        return (spinX.getValue().booleanValue());});
	  
	  public final BooleanProperty spinY = new BooleanProperty("spin-y", Boolean.valueOf(true));
	  public final FloatProperty spinYSpeed = new FloatProperty("spin-y-speed", Float.valueOf(10.0F), Float.valueOf(0.0F), Float.valueOf(60.0F), () -> {
	        return (spinY.getValue().booleanValue());});
	  
	  public final FloatProperty size = new FloatProperty("size", Float.valueOf(1.3F), Float.valueOf(0.4F), Float.valueOf(8.0F));
	  public final BooleanProperty differentResourceSize = new BooleanProperty("different-resource-size", Boolean.valueOf(true));
	  
	  /**
	   * The condition is the negation of different-resource-size, so this single shared size and
	   * the four per-resource sizes below are never enabled together.
	   */
	  public final FloatProperty resourceSize = new FloatProperty("resource-size", Float.valueOf(2.1F), Float.valueOf(0.1F), Float.valueOf(8.0F), () -> {
	        return (!differentResourceSize.getValue().booleanValue());});
	  
	  /**
	   * Each of these per-resource sizes is conditioned on different-resource-size being on, with
	   * bounds 0.1 to 8.0.
	   */
	  public final FloatProperty goldSize = new FloatProperty("gold-size", Float.valueOf(1.5F), Float.valueOf(0.1F), Float.valueOf(8.0F), () -> {
	        return (differentResourceSize.getValue().booleanValue());});
	  
	  public final FloatProperty diamondSize = new FloatProperty("diamond-size", Float.valueOf(1.8F), Float.valueOf(0.1F), Float.valueOf(8.0F), () -> {
	        return (differentResourceSize.getValue().booleanValue());});
	  
	  public final FloatProperty ironSize = new FloatProperty("iron-size", Float.valueOf(1.0F), Float.valueOf(0.1F), Float.valueOf(8.0F), () -> {
	        return (differentResourceSize.getValue().booleanValue());});
	  
	  public final FloatProperty emeraldSize = new FloatProperty("emerald-size", Float.valueOf(1.8F), Float.valueOf(0.1F), Float.valueOf(8.0F), () -> {
	        return (differentResourceSize.getValue().booleanValue());});
	 
	  public ItemPhysics()
	  {
	    super("ItemPhysics", true);
	  }
	
}
