/*
 * Defines the fixed catalogue of tradeable goods, each carrying a star level, price scale, buyable
 * flag, colour, texture and two text blurbs. Star levels run 0 to 9 with no repeats, so sorting by
 * them gives one fixed order. getAssetsForLevel uses that order to choose which goods a level
 * offers.
 */
package com.quavolia.pixelpirates.gamemodel.assets;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.quavolia.gamecore.util.GameCoreColor;
import com.quavolia.pixelpirates.gamemodel.utils.Constants;
import com.quavolia.pixelpirates.ui.assets.TextureEnum;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public enum AssetType implements Serializable {
	
	/**
	 * Argument order is buyable, star level, name, colour, price scale, texture, description tail,
	 * then shortage text; the first five constants are not buyable and the other five are.
	 */
	BICYCLES(false,0,"Bicycles", Color.SALMON, 3, TextureEnum.BIKE,
			"are generally available cheap in wealthy Cities","people are getting chubby, they need some exercise"),
	TRAINERS(false,1,"Trainers", Color.ORANGE, 6, TextureEnum.TRAINERS,
			"are generally available cheap in wealthy Cities with factories","everyone needs something to aspire to, like owning a pair of shoes"),
	PHONES(false,2,"Phones", Color.WHITE, 10, TextureEnum.PHONE,
			"are generally available cheap in wealthy Cities with factories","Some fellow kids told me fax machines and homing pigeons are going out of fashion"),
	KNIVES(false,3,"Knives", Color.GRAY, 25, TextureEnum.KNIFE,
			"can generally be purchased cheap in crime ridden cities and sold for a good profit in high security Cities","...we just really like... cooking, yeah that's it."),
	GUNS(false,4,"Guns", Color.BROWN, 40, TextureEnum.GUN,
			"can generally be purchased cheap in crime ridden cities and sold for a good profit in high security Cities","just don't ask questions"),
	ORGANS(true,5,"Organs", Color.RED, 80, TextureEnum.ORGAN,
			"can generally be purchased cheap in crime ridden cities and sold for a good profit in Cities with Hospitals","we're all drinking ourselves into an early grave, so livers preferably please"),
	SILVER(true,6,"Silver", Color.GRAY, 120, TextureEnum.SILVER,
			"is generally available cheap in poor mining Cities","we got all these shopping malls with nothing to sell"),
	GOLD(true,7,"Gold", Color.GOLD, 300, TextureEnum.GOLD,
			"is generally available cheap in poor mining Cities","we got all these shopping malls with nothing to sell"),
	MEDICINE(true,8,"Medicine", Color.valueOf("#639bff"), 600, TextureEnum.MEDICINE,
			"are generally available cheap in poor Cities","it just gets a little boring round here, what else is a mayor going to do"),
	TOURISTS(true,9,"Tourists", Color.PINK, 1500, TextureEnum.TOURIST,
			"are generally available for cheap in wealthy Cities with Hotels","no one wants to visit our city, I can't think why, anyway we're going to force them instead");

	private int baseStarsLevel;
	private final String name;
	private final TextureEnum tex;
	private final String desc;
	private String shortage;
	private final boolean buyable;
	/**
	 * Kept as a GameCoreColor and turned back into a libgdx Color by getColor.
	 */
	private GameCoreColor color;
	/**
	 * Holds the unscaled constructor value; getBasePrice multiplies it by
	 * Constants.DRUG_PRICE_FACTOR on each call.
	 */
	private float basePrice;
	
	private AssetType(boolean buyable, int baseStarsLevel, String name, Color color, float basePriceScale, TextureEnum tex, String desc, String shortage){
		this.buyable = buyable;
		this.baseStarsLevel = baseStarsLevel;
		this.name = name;
		this.tex = tex;
		this.desc = desc;
		this.shortage = shortage;
		this.color = new GameCoreColor(color);
		this.basePrice = basePriceScale;
	}

	
	public int getBaseStarsLevel() {
		return baseStarsLevel;
	}
	public float getBasePrice() {
		return basePrice*Constants.DRUG_PRICE_FACTOR;
	}
	
	public static List<AssetType> getAssetsForLevel(int level){
		List<AssetType> result = Lists.newArrayList();
		for(AssetType type: valuesOrderedHighestFirst()){
			// Keeps types whose star level is at most level+1, capped at five, in highest-first
			// order. Level 2 allows up to 3 and yields Knives, Phones, Trainers, Bicycles. Level 8
			// allows up to 9 and yields Tourists, Medicine, Gold, Silver, Organs.
			if(type.getBaseStarsLevel() <= (level+1) && result.size() < 5){
				result.add(type);
			}
		}
		return result;
	}
	
	public static List<AssetType> valuesOrderedHighestFirst(){
		List<AssetType> types = Lists.newArrayList(AssetType.values());
		// Sorts descending by star level, and because levels are unique the order is fully
		// determined, Tourists first and Bicycles last. A new list is built on every call, so
		// callers may shuffle or change it.
		Collections.sort(types, new Comparator<AssetType>(){
			@Override
			public int compare(AssetType d1, AssetType d2) {
				return Integer.compare(d2.getBaseStarsLevel(), d1.getBaseStarsLevel());
			}
		});
		return types;
	}
	
	@Override
	public String toString(){
		return name;
	}
	
	public String getName(){
		return name;
	}
	
	public Color getColor(){
		return color.toColor();
	}
	
	public TextureEnum getTexture(){
		return tex;
	}
	
	public String getDescription(){
		// Prefixes the name, so Gold reads "Gold is generally available cheap in poor mining
		// Cities".
		return name + " " + this.desc;
	}
	
	public boolean getBuyable(){
		return buyable;
	}
	
	public String getShortageDescription(){
		return shortage;
	}
}
