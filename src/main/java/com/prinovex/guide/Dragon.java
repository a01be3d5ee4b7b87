/*
 * Holds one dragon's data as plain fields, each with a getter and setter. CreatureListAdapter
 * reads it to fill a list row: haveIt picks the background, price and incubTime give their texts,
 * and the three color names serve as keys for the icons.
 */
package com.prinovex.guide;

/** Classe que representa um dragão*/
public class Dragon {
	/**
	 * A value of 1 gives the list row the owned shade, and any other value gets the alternating
	 * colors.
	 */
	private int haveIt;
	private String name;
	private String babyImage;
	private String lvlAvailable;
	/**
	 * A price or incubation time of -1 is shown as "?" in the list rows.
	 */
	private int price;
	private float incubTime;
	/**
	 * Must match a localized color string exactly for an icon to be found.
	 */
	private String color1;
	private String color2;
	private String color3;
	public Dragon() {}
	public Dragon(int haveIt, String name, String babyImage, String lvlAvailable, int price,
			float incubTime, String color1, String color2, String color3) {
		this.haveIt = haveIt;
		this.name = name;
		this.babyImage = babyImage;
		this.lvlAvailable = lvlAvailable;
		this.price = price;
		this.incubTime = incubTime;
		this.color1 = color1;
		this.color2 = color2;
		this.color3 = color3;
	}
	public int getHaveIt() {
		return haveIt;
	}
	public void setHaveIt(int haveIt) {
		this.haveIt = haveIt;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBabyImage() {
		return babyImage;
	}
	public void setBabyImage(String babyImage) {
		this.babyImage = babyImage;
	}
	public String getLvlAvailable() {
		return lvlAvailable;
	}
	public void setLvlAvailable(String lvlAvailable) {
		this.lvlAvailable = lvlAvailable;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public float getIncubTime() {
		return incubTime;
	}
	public void setIncubTime(float incubTime) {
		this.incubTime = incubTime;
	}
	public String getColor1() {
		return color1;
	}
	public void setColor1(String color1) {
		this.color1 = color1;
	}
	public String getColor2() {
		return color2;
	}
	public void setColor2(String color2) {
		this.color2 = color2;
	}
	public String getColor3() {
		return color3;
	}
	public void setColor3(String color3) {
		this.color3 = color3;
	}

}
