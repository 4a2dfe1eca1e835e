/*
 * Read-only pair of an image and its name; with no equals or hashCode, sets of holders compare by
 * identity.
 */
package com.welleno.datestatusbar.icons;

public class BitmapHolder<T>
{
	private T bitmap;
	private String name;
	
	BitmapHolder(T bitmap, String name)
	{
		this.bitmap = bitmap;
		this.name = name;
	}
	
	public T getBitmap()
	{
		return bitmap;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	@Override
	public String toString()
	{
		return "bitmap: " + name;
	}
}
