/*
 * Describes five kinds of icon labels: two-letter and three-letter day-of-week names, two-letter
 * and three-letter month names, and zero-padded day numbers. Each kind supplies its ordered label
 * list, its label count, a file-name prefix and the text shown in a spinner. Three-letter names
 * come from the short Calendar display names in the default locale, and the two-letter kinds cut
 * those down. fromString maps spinner text back to a kind, and fromInt maps a position plus a
 * two-letter flag.
 */
package com.welleno.datestatusbar.enums;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public enum IconType
{
	DAY_OF_WEEK_2
	{
		@Override
		public List<String> getValues()
		{
			// The list comes from Arrays.asList, which is fixed-size but allows set, so the names
			// can be shortened in place; for example "Mon" becomes "Mo", while names of two
			// characters or fewer are left as they are.
			List<String> list = DAY_OF_WEEK_3.getValues();
			for(ListIterator<String> iter = list.listIterator(); iter.hasNext();)
			{
				String s = iter.next();
				if(s.length() > 2)
				{
					iter.set(s.substring(0, 2));
				}
			}
			return list;
		}
		
		@Override
		public String getNamePrefix()
		{
			return "Dow2-";
		}
		
		@Override
		public int getNumValues()
		{
			return 7;
		}
		
		@Override
		public String getSpinnerText()
		{
			return "Day Of Week 2";
		}
	},
	DAY_OF_WEEK_3
	{
		@Override
		public List<String> getValues()
		{
			String[] ans = new String[getNumValues()];
			// Calendar.DAY_OF_WEEK values run from 1 (SUNDAY) to 7 (SATURDAY), so value minus one
			// places Sunday at index 0 and Saturday at index 6.
			Map<String, Integer> displayNames = Calendar.getInstance().getDisplayNames(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
			Iterator<Map.Entry<String, Integer>> iterator = displayNames.entrySet().iterator();
			
			while(iterator.hasNext())
			{
				Map.Entry<String, Integer> entry = iterator.next();
				// If two names share one value, the entry iterated last overwrites the slot; a
				// value with no name leaves its slot null.
				ans[entry.getValue() - 1] = entry.getKey();
			}
			return Arrays.asList(ans);
		}
		
		@Override
		public String getNamePrefix()
		{
			return "Dow3-";
		}
		
		@Override
		public int getNumValues()
		{
			return 7;
		}
		
		@Override
		public String getSpinnerText()
		{
			return "Day Of Week 3";
		}
	},
	MONTH_2
	{
		@Override
		public List<String> getValues()
		{
			// Same truncation as DAY_OF_WEEK_2, applied to the twelve short month names.
			List<String> list = MONTH_3.getValues();
			
			for(ListIterator<String> iter = list.listIterator(); iter.hasNext();)
			{
				String s = iter.next();
				if(s.length() > 2)
				{
					iter.set(s.substring(0, 2));
				}
			}
			return list;
		}
		
		@Override
		public String getNamePrefix()
		{
			return "M2-";
		}
		
		@Override
		public int getNumValues()
		{
			return 12;
		}
		
		@Override
		public String getSpinnerText()
		{
			return "Month 2";
		}
	},
	MONTH_3
	{
		@Override
		public List<String> getValues()
		{
			String[] ans = new String[getNumValues()];
			Map<String, Integer> displayNames = Calendar.getInstance().getDisplayNames(Calendar.MONTH, Calendar.SHORT, locale);
			
			Iterator<Map.Entry<String, Integer>> iterator = displayNames.entrySet().iterator();
			
			while(iterator.hasNext())
			{
				Map.Entry<String, Integer> entry = iterator.next();
				// Calendar.MONTH is zero-based (JANUARY is 0, DECEMBER is 11), so the value is
				// used directly as the index.
				ans[entry.getValue()] = entry.getKey();
			}
			return Arrays.asList(ans);
		}
		
		@Override
		public String getNamePrefix()
		{
			return "M3-";
		}
		
		@Override
		public int getNumValues()
		{
			return 12;
		}
		
		@Override
		public String getSpinnerText()
		{
			return "Month 3";
		}
	},
	DAY_OF_MONTH
	{
		@Override
		public List<String> getValues()
		{
			String[] ans = new String[getNumValues()];
			for(int i = 0; i < ans.length; i++)
			{
				// Pads single digits: i = 0 gives "01", i = 8 gives "09", i = 9 gives "10", and i
				// = 30 gives "31".
				ans[i] = (i < 9 ? "0" : "") + (i + 1);
			}
			return Arrays.asList(ans);
		}
		
		@Override
		public String getNamePrefix()
		{
			return "D-";
		}
		
		@Override
		public int getNumValues()
		{
			return 31;
		}
		
		@Override
		public String getSpinnerText()
		{
			return "Day Of Month";
		}
	};
	
	/**
	 * Read once at class load, so later changes to the default locale do not affect the names that
	 * getValues returns.
	 */
	private static final Locale locale = Locale.getDefault();
	
	/**
	 * Keyed by spinner text, so each kind's getSpinnerText value must stay distinct for fromString
	 * to resolve it.
	 */
	private static Map<String, IconType> map = new HashMap<String, IconType>();
	
	static
	{
		map.put(DAY_OF_WEEK_2.getSpinnerText(), DAY_OF_WEEK_2);
		map.put(DAY_OF_WEEK_3.getSpinnerText(), DAY_OF_WEEK_3);
		map.put(MONTH_2.getSpinnerText(), MONTH_2);
		map.put(MONTH_3.getSpinnerText(), MONTH_3);
		map.put(DAY_OF_MONTH.getSpinnerText(), DAY_OF_MONTH);
	}
	
	public static IconType fromString(String s)
	{
		return map.get(s);
	}
	
	/**
	 * Position 0 gives months, 1 gives days of the week and 2 gives day of month (where twoLetters
	 * is ignored); any other position returns null.
	 */
	public static IconType fromInt(int pos, boolean twoLetters)
	{
		IconType result = null;
		switch(pos)
		{
			case 0:
			{
				result = twoLetters ? MONTH_2 : MONTH_3;
				break;
			}
			case 1:
			{
				result = twoLetters ? DAY_OF_WEEK_2 : DAY_OF_WEEK_3;
				break;
			}
			case 2:
			{
				result = DAY_OF_MONTH;
				break;
			}
		}
		return result;
	}
	
	public abstract String getNamePrefix();
	
	public abstract int getNumValues();
	
	public abstract String getSpinnerText();
	
	public abstract List<String> getValues();
}
