package com.welleno.datestatusbar.icons;

import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FontsManager
{
	public FontsManager()
	{
	}
	
	/**
	 * Copies the font names into a sorted list, so the array is alphabetical and separate from the
	 * system map. Without a readable map the array is empty.
	 */
	public String[] getInstalledFonts()
	{
		Map<String, Typeface> fontMap = getSystemFontMap();
		List<String> list = new LinkedList<String>();
		if(fontMap != null)
		{
			list.addAll(fontMap.keySet());
		}
		Collections.sort(list);
		return list.toArray(new String[0]);
	}
	
	// Reads the hidden system font map of Typeface through reflection
	private Map<String, Typeface> getSystemFontMap()
	{
		// Stays null if the field cannot be found or read, since the catch only prints the trace.
		Map<String, Typeface> map = null;
		try
		{
			Typeface reg = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			final Field field = Typeface.class.getDeclaredField("sSystemFontMap");
			field.setAccessible(true);
			map = (Map<String, Typeface>) field.get(reg);
			Set<Map.Entry<String, Typeface>> entries = map.entrySet();
			for(Map.Entry<String, Typeface> entry : entries)
			{
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}
}
