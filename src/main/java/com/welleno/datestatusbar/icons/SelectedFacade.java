/*
 * Process-wide singleton holding selection flags for three groups: 31 days of month, 12 months and
 * 7 days of the week. The two-letter and three-letter variants of a kind share one array, so a
 * month selected under MONTH_2 also reads as selected under MONTH_3. Positions are zero-based
 * array indexes, and one outside the group's range throws ArrayIndexOutOfBoundsException.
 */
package com.welleno.datestatusbar.icons;

import com.welleno.datestatusbar.enums.IconType;

public class SelectedFacade
{
	/**
	 * Created eagerly when the class loads, and the private constructor prevents other instances.
	 */
	private static SelectedFacade ourInstance = new SelectedFacade();
	
	public static SelectedFacade getInstance()
	{
		return ourInstance;
	}
	
	private boolean[] selectedDaysOfMonth = new boolean[31];
	private boolean[] selectedMonths = new boolean[12];
	private boolean[] selectedDaysOfWeek = new boolean[7];
	
	private SelectedFacade()
	{
	}
	
	public void setSelected(IconType type, int pos, final boolean selected)
	{
		switch(type)
		{
			case DAY_OF_MONTH:
			{
				selectedDaysOfMonth[pos] = selected;
				break;
			}
			case MONTH_2:
			case MONTH_3:
			{
				selectedMonths[pos] = selected;
				break;
			}
			case DAY_OF_WEEK_2:
			case DAY_OF_WEEK_3:
			{
				selectedDaysOfWeek[pos] = selected;
				break;
			}
		}
	}
	
	public boolean isSelected(IconType type, int pos)
	{
		boolean selected = false;
		switch(type)
		{
			case DAY_OF_MONTH:
			{
				selected = selectedDaysOfMonth[pos];
				break;
			}
			case MONTH_2:
			case MONTH_3:
			{
				selected = selectedMonths[pos];
				break;
			}
			case DAY_OF_WEEK_2:
			case DAY_OF_WEEK_3:
			{
				selected = selectedDaysOfWeek[pos];
				break;
			}
		}
		return selected;
	}
	
	/**
	 * Replaces all three arrays with new ones whose flags are all false.
	 */
	public void reset()
	{
		selectedDaysOfMonth = new boolean[31];
		selectedMonths = new boolean[12];
		selectedDaysOfWeek = new boolean[7];
	}
	
	/**
	 * Scans from index 0, so it returns the lowest selected position, or -1 when nothing in that
	 * group is selected.
	 */
	public int getFirstSelected(IconType type)
	{
		boolean[] arr = null;
		switch(type)
		{
			case DAY_OF_MONTH:
			{
				arr = selectedDaysOfMonth;
				break;
			}
			case MONTH_2:
			case MONTH_3:
			{
				arr = selectedMonths;
				break;
			}
			case DAY_OF_WEEK_2:
			case DAY_OF_WEEK_3:
			{
				arr = selectedDaysOfWeek;
				break;
			}
		}
		if(arr != null)
		{
			for(int i = 0; i < arr.length; i++)
			{
				if(arr[i])
				{
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Counts the true flags in the group's array; for example, selecting January and March gives 2
	 * for either month type.
	 */
	public int getNumSelected(IconType type)
	{
		boolean[] arr = null;
		switch(type)
		{
			case DAY_OF_MONTH:
			{
				arr = selectedDaysOfMonth;
				break;
			}
			case MONTH_2:
			case MONTH_3:
			{
				arr = selectedMonths;
				break;
			}
			case DAY_OF_WEEK_2:
			case DAY_OF_WEEK_3:
			{
				arr = selectedDaysOfWeek;
				break;
			}
		}
		int ans = 0;
		if(arr != null)
		{
			for(boolean b : arr)
			{
				if(b)
				{
					ans++;
				}
			}
		}
		return ans;
	}
}
