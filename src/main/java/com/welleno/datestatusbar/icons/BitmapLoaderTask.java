/*
 * Performs the same split, validation and rendering as BitmapLoaderAsyncTask, but synchronously on
 * the calling thread. It calls Toast directly, so the caller needs a thread with a looper, such as
 * the UI thread.
 */
package com.welleno.datestatusbar.icons;

import android.util.Log;
import android.widget.Toast;

import com.welleno.datestatusbar.activities.CreateIconSetActivity;
import com.welleno.datestatusbar.enums.IconType;

import java.util.ArrayList;

public class BitmapLoaderTask
{
	private static final String TAG = "BitmapLoaderTask";
	
	private CreateIconSetActivity activity;
	
	public BitmapLoaderTask(CreateIconSetActivity activity)
	{
		this.activity = activity;
	}
	
	public ArrayList<ImageItem> createIcon()
	{
		activity.setCreateIconCalled();
		final String text = activity.getText();
		String[] items = text.split(",");
		IconType itemType = activity.getIconType();
		if(items.length > itemType.getNumValues())
		{
			Toast.makeText(activity, "You can set up to " + itemType.getNumValues() + " values", Toast.LENGTH_SHORT).show();
			// Too many labels yields null rather than an empty list, so callers must check for
			// null.
			return null;
		}
		
		ArrayList<ImageItem> ans = new ArrayList<ImageItem>();
		int posInList = 0;
		for(String item : items)
		{
			item = item.trim();
			if(item.length() < 1)
			{
				Log.e(TAG, "Missing Text");
				Toast.makeText(activity, "Missing Text", Toast.LENGTH_SHORT).show();
				// Stopping here returns the items built so far, so an error in the third label
				// still leaves two items.
				break;
			}
			else if(item.length() > 10)
			{
				Log.e(TAG, "Text too long " + item.length());
				Toast.makeText(activity, "Text too long", Toast.LENGTH_SHORT).show();
				break;
			}
			// The position passed counts only accepted labels, matching the index of the item in
			// the returned list.
			String bitmapFileName = activity.getBitmapFileName(itemType, posInList);
			ans.add(new ImageItem(activity.createBitmapForSet(item), bitmapFileName));
			posInList++;
		}
		return ans;
	}
}
