/*
 * Base for field matchers: matches of different classes compare by iOrder, lower first, while two
 * of the same class defer to compareWithinClass; a non-Match compares as 0.
 */
package org.quadarix.in;

public abstract class Match implements Comparable
{

	protected int iOrder = -1;

	public Match(int pOrder)
	{
		iOrder = pOrder;
	}

	public int compareTo(Object pObject)
	{
		int compare = 0;
		if (pObject instanceof Match)
		{
			Match match = (Match) pObject;
			Class mc = match.getClass(); 
			if (mc == getClass())
			{
				compare = compareWithinClass(match);
			}
			else
			{
				compare = iOrder - match.iOrder;
			}
		}
		return compare;
	}

	public abstract boolean match(String pValue);

	public abstract boolean equals(Object pObject);

	public abstract String toString();

	public abstract int compareWithinClass(Match pMatch);

}
