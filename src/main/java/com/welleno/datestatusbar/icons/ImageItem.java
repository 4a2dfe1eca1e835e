package com.welleno.datestatusbar.icons;

import android.graphics.Bitmap;

/**
 * One grid cell: the icon and its title, which is the icon's file name.
 */
public class ImageItem
{
	private Bitmap image;
	private String title;
	
	public ImageItem(Bitmap image, String title)
	{
		this.image = image;
		this.title = title;
	}
	
	public Bitmap getImage()
	{
		return image;
	}
	
	public String getTitle()
	{
		return title;
	}
}
