/*
 * Builds an icon set's bitmaps off the UI thread. onPreExecute shows a progress dialog and marks
 * the activity as loading. doInBackground splits the activity's comma-separated text into labels
 * and has the activity render each one into an ImageItem under a per-position file name.
 * onPostExecute dismisses the dialog and passes the list, which may be null or partial, back to
 * the activity. Validation messages are posted as toasts through the UI thread.
 */
package com.welleno.datestatusbar.icons;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.welleno.datestatusbar.activities.CreateIconSetActivity;
import com.welleno.datestatusbar.enums.IconType;
import com.welleno.datestatusbar.enums.STATE;

import java.util.ArrayList;

public class BitmapLoaderAsyncTask extends AsyncTask<Void, Void, ArrayList<ImageItem>>
{
	private static final String TAG = "BitmapLoaderAsyncTask";
	
	private CreateIconSetActivity activity;
	private ProgressDialog dialog;
	
	public BitmapLoaderAsyncTask(CreateIconSetActivity activity)
	{
		// The dialog is built here with the activity as its context, so onPreExecute only needs to
		// set its message and show it.
		dialog = new ProgressDialog(activity);
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute()
	{
		dialog.setMessage("Updating icons...");
		dialog.show();
		activity.setButtonsState(STATE.ICONS_LOADING);
	}
	
	// can use UI thread here
	@Override
	protected void onPostExecute(final ArrayList<ImageItem> result)
	{
		if(dialog.isShowing())
		{
			dialog.dismiss();
		}
		// The result is null when there were too many values or an exception occurred, and it is a
		// shortened list when a label failed validation.
		activity.setBitmapFromLoader(result);
	}
	
	// automatically done on worker thread (separate from UI thread)
	@Override
	protected ArrayList<ImageItem> doInBackground(final Void... args)
	{
		ArrayList<ImageItem> ans = null;
		try
		{
			ans = createIcon();
		}
		catch(Exception e)
		{
			// The exception is logged, and onPostExecute still runs with a null result.
			Log.e(TAG, "Exception during createIcon()", e);
		}
		return ans;
	}
	
	private ArrayList<ImageItem> createIcon()
	{
		// Marked before any validation, so the activity records the call even when the text is
		// later rejected.
		activity.setCreateIconCalled();
		final String text = activity.getText();
		// split drops trailing empty pieces: "a,b," gives two labels, but "a,,b" keeps the empty
		// middle one and stops there; empty text gives one empty label.
		String[] items = text.split(",");
		IconType itemType = activity.getIconType();
		// The label count is checked before anything is drawn; for example, eight labels for a
		// day-of-week type (7 values) return null at once.
		if(items.length > itemType.getNumValues())
		{
			showToast("You can set up to " + itemType.getNumValues() + " values");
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
				showToast("Missing Text");
				// break, not return, so the labels rendered before the bad one are still returned.
				break;
			}
			else if(item.length() > 10)
			{
				Log.e(TAG, "Text too long " + item.length());
				showToast("Text too long");
				break;
			}
			// posInList counts only rendered labels, so the file names follow positions 0, 1, 2,
			// and so on without gaps.
			String bitmapFileName = activity.getBitmapFileName(itemType, posInList);
			ans.add(new ImageItem(activity.createBitmapForSet(item), bitmapFileName));
			posInList++;
		}
		return ans;
	}
	
	// This runs on the worker thread, which has no looper for a toast, so the toast is shown from
	// the UI thread.
	private void showToast(final String text)
	{
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
