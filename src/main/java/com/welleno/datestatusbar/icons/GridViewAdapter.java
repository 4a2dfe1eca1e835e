/*
 * Shows ImageItems in a grid, one row per item with its title and bitmap. Selection is not stored
 * here: each item's title is turned into a value by DateBarUtils.getValueFromTitle, and that value
 * minus one is looked up in the shared SelectedFacade for the adapter's icon type. getView draws
 * selected rows smaller on yellow. The other methods collect the selected titles or holders, or
 * fetch a bitmap by position.
 */
package com.welleno.datestatusbar.icons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.datestatusbar.R;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.utils.DateBarUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GridViewAdapter extends ArrayAdapter<ImageItem>
{
	private static final String TAG = "GridViewAdapter";
	/**
	 * The facade is a process-wide singleton, so selections made elsewhere are reflected the next
	 * time rows are drawn.
	 */
	private final SelectedFacade selectedFacade = SelectedFacade.getInstance();
	private Context context;
	private int layoutResourceId;
	private ArrayList<ImageItem> data;
	private IconType iconType;
	
	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data, IconType iconType)
	{
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
		this.iconType = iconType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder holder = null;
		if(row == null)
		{
			// The context is cast to Activity to reach its inflater, so the adapter must be built
			// with an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageTitle = row.findViewById(R.id.text);
			holder.image = row.findViewById(R.id.image);
			// The holder is stored in the tag so that recycled rows reuse the found views instead
			// of searching again.
			row.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) row.getTag();
		}

		ImageItem item = data.get(position);
		final int bitmapValue = DateBarUtils.getValueFromTitle(iconType, item.getTitle());
		// The title's value is treated as one-based, so a value of 1 checks facade index 0.
		if(selectedFacade.isSelected(iconType, bitmapValue - 1))
		{
			// Both branches set scale and background because a recycled row may still carry the
			// previous item's styling.
			row.setScaleX(0.90f);
			row.setScaleY(0.90f);
			row.setBackgroundColor(Color.YELLOW);
		}
		else
		{
			row.setScaleX(1.0f);
			row.setScaleY(1.0f);
			row.setBackgroundResource(R.drawable.gradient);
		}
		holder.imageTitle.setText(item.getTitle());
		holder.image.setImageBitmap(item.getImage());

		return row;
	}
	
	public Set<String> getSelectedBitmaps()
	{
		// Titles go into a set, so duplicate titles appear only once.
		Set<String> ans = new HashSet<String>();
		for(ImageItem item : data)
		{
			final int bitmapValue = DateBarUtils.getValueFromTitle(iconType, item.getTitle());
			boolean selected = selectedFacade.isSelected(iconType, bitmapValue - 1);
			if(selected)
			{
				ans.add(item.getTitle());
			}
		}
		return ans;
	}
	
	public Bitmap getBitmap(int pos)
	{
		Bitmap bitmap = null;
		ImageItem item = null;
		// A position at or past the end yields null instead of an exception.
		if(pos < data.size())
		{
			item = data.get(pos);
		}
		if(item != null)
		{
			bitmap = item.getImage();
		}
		return bitmap;
	}

	public Set<BitmapHolder<Bitmap>> getSelectedBitmapsHolder()
	{
		// A new holder is made per call, and holders compare by identity, so this set does not
		// merge equal titles.
		Set<BitmapHolder<Bitmap>> ans = new HashSet<BitmapHolder<Bitmap>>();
		for(ImageItem item : data)
		{
			final int bitmapValue = DateBarUtils.getValueFromTitle(iconType, item.getTitle());
			boolean selected = selectedFacade.isSelected(iconType, bitmapValue - 1);
			if(selected)
			{
				ans.add(new BitmapHolder<Bitmap>(item.getImage(), item.getTitle()));
			}
		}
		return ans;
	}
	
	private static class ViewHolder
	{
		TextView imageTitle;
		ImageView image;
	}

}
