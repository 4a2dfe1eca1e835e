/*
 * Five languages; fromInt maps an ordinal back, returning null when out of range.
 */
package com.welleno.datestatusbar.enums;

public enum Lang
{
	ENGLISH, FRENCH, SPANISH, RUSSIAN, GERMAN;
	
	public static Lang fromInt(int value)
	{
		for(Lang lang : Lang.values())
		{
			if(lang.ordinal() == value)
			{
				return lang;
			}
		}
		return null;
	}
}
