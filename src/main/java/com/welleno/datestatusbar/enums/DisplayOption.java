/*
 * Defines fifteen date layouts, each with a fixed numeric id from 1 to 15, and expands any layout
 * into the ordered single parts (DAY, MONTH, DAY_OF_WEEK) it shows. The three single-part options
 * return just themselves, and the combined ones list their parts in the order their names give.
 * fromInt turns a stored id back into a constant through a lookup table built once when the class
 * loads.
 */
package com.welleno.datestatusbar.enums;

import android.util.SparseArray;

public enum DisplayOption
{
	DAY(1)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY};
		}
	},
	MONTH(2)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{MONTH};
		}
	},
	DAY_OF_WEEK(3)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY_OF_WEEK};
		}
	},
	DAY_MONTH(4)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			// Each call builds a new array, so a caller may change it without affecting other
			// callers; for example DAY_OF_WEEK_DAY_MONTH (10) yields DAY_OF_WEEK, DAY, MONTH.
			return new DisplayOption[]{DAY, MONTH};
		}
	},
	DAY_DAY_OF_WEEK(5)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY, DAY_OF_WEEK};
		}
	},
	MONTH_DAY(6)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{MONTH, DAY};
		}
	},
	MONTH_DAY_OF_WEEK(7)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{MONTH, DAY_OF_WEEK};
		}
	},
	DAY_OF_WEEK_DAY(8)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY_OF_WEEK, DAY};
		}
	},
	DAY_OF_WEEK_MONTH(9)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY_OF_WEEK, MONTH};
		}
	},
	DAY_OF_WEEK_DAY_MONTH(10)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY_OF_WEEK, DAY, MONTH};
		}
	},
	DAY_OF_WEEK_MONTH_DAY(11)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY_OF_WEEK, MONTH, DAY};
		}
	},
	DAY_DAY_OF_WEEK_MONTH(12)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY, DAY_OF_WEEK, MONTH};
		}
	},
	DAY_MONTH_DAY_OF_WEEK(13)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{DAY, MONTH, DAY_OF_WEEK};
		}
	},
	MONTH_DAY_OF_WEEK_DAY(14)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{MONTH, DAY_OF_WEEK, DAY};
		}
	},
	MONTH_DAY_DAY_OF_WEEK(15)
	{
		@Override
		public DisplayOption[] getNotifications()
		{
			return new DisplayOption[]{MONTH, DAY, DAY_OF_WEEK};
		}
	};
	
	/**
	 * Keyed by getId rather than ordinal, so fromInt depends on the numbers given to the
	 * constants, not on their declaration order.
	 */
	private static final SparseArray<DisplayOption> map = new SparseArray<DisplayOption>();
	
	/**
	 * Enum constants are constructed before this block runs, so values() already holds all fifteen
	 * and the map is complete before any lookup.
	 */
	static
	{
		for(DisplayOption displayOption : DisplayOption.values())
		{
			map.put(displayOption.getId(), displayOption);
		}
	}
	
	/**
	 * An id outside 1 to 15 has no entry, and SparseArray.get then returns null.
	 */
	public static DisplayOption fromInt(int id)
	{
		return map.get(id);
	}
	
	private int id;
	
	DisplayOption(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return id;
	}
	
	/**
	 * Get the notifications that this option includes.
	 */
	public abstract DisplayOption[] getNotifications();
}
