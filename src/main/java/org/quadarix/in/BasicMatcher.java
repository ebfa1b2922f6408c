/*
 * Stores row patterns with attached objects and finds one for a row of search values. Rows with no
 * "*" in any field go into a hash map under their fields joined by ";", which find checks first.
 * Other rows become per-field Match objects kept in a sorted Table, and when the map yields
 * nothing the first table row whose fields all match wins.
 */
package org.quadarix.in;

import java.util.HashMap;
import java.util.List;

public class BasicMatcher implements Matcher
{

	/**
	 * Patterns with no star, keyed by makeKey; adding the same key again replaces the stored
	 * object.
	 */
	protected HashMap iExactMap = new HashMap();

	protected Table iMatchTable = new Table();

	public void add(String[] pRow, Object pObject)
	{
		String rowkey = makeKey(pRow);
		boolean exact = isExact(pRow);
		if (exact)
		{
			iExactMap.put(rowkey, pObject);
		}
		else
		{
			MatchField[] mf = makeMatchFields(pRow);
			iMatchTable.add(new Table.Row(mf, pObject));
		}

	}

	public Object find(String[] pSearch)
	{
		Object found = null;
		String skey = makeKey(pSearch);
		if (iExactMap.containsKey(skey))
		{
			found = iExactMap.get(skey);
		}
		if (null == found)
		{
			// Table rows stay sorted column by column with exact fields before globs before "*",
			// so the first surviving row is the most specific pattern.
			List result = iMatchTable.find(pSearch);
			if (0 < result.size())
			{
				Table.Row row = (Table.Row) result.get(0);
				found = row.iObject;
			}
		}
		return found;
	}

	public static String makeKey(String[] pRow)
	{
		StringBuffer sb = new StringBuffer();
		for (int fI = 0; fI < pRow.length; fI++)
		{
			if (0 < fI)
			{
				sb.append(";");
			}
			sb.append(pRow[fI]);
		}
		return sb.toString();
	}

	public static boolean isExact(String[] pRow)
	{
		boolean exact = true;
		for (int fI = 0; fI < pRow.length; fI++)
		{
			exact = isExact(pRow[fI]);
			if (!exact)
			{
				break;
			}
		}
		return exact;
	}

	public static boolean isExact(String pField)
	{
		return (-1 == pField.indexOf("*"));
	}

	public static class MatchField extends Table.Field
	{
		private Match iMatch = null;

		public MatchField(Match pMatch)
		{
			iMatch = pMatch;
		}

		public boolean match(String pSearch)
		{
			return iMatch.match(pSearch);
		}
		
		public int compareTo(Object pObject)
		{
			if (pObject instanceof MatchField)
			{
				return iMatch.compareTo(((MatchField) pObject).iMatch); 
			}
			else
			{
				return super.compareTo(pObject);
			}
		}

		public boolean equals(Object pObject)
		{
			boolean equals = false;
			if (pObject instanceof MatchField)
			{
				MatchField mf = (MatchField)pObject;
				equals = iMatch.equals(mf.iMatch); 
			}
			return equals;
		}

		public int hashCode()
		{
			return iMatch.hashCode();
		}
		
		public String toString()
		{
			return "MF(" + iMatch + ")";
		}

	}

	/**
	 * Inside a wildcard row, star-free fields still become ExactMatch, "*" alone becomes AnyMatch,
	 * and anything else a GlobMatch.
	 */
	protected MatchField[] makeMatchFields(String[] pRow)
	{
		MatchField[] mf = new MatchField[pRow.length];
		for (int mfI = 0; mfI < mf.length; mfI++)
		{
			Match m = null;
			String f = pRow[mfI];
			if (isExact(f))
			{
				m = new ExactMatch(f);
			}
			else
			{
				if ("*".equals(f))
				{
					m = new AnyMatch();
				}
				else
				{
					m = new GlobMatch(f);
				}
			}
			mf[mfI] = new MatchField(m);
		}
		return mf;
	}

}
