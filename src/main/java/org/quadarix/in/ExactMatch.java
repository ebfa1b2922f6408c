/*
 * Matches a field value by String equality; order 0 sorts it before glob and any matches, and two
 * exact matches sort by their text.
 */
package org.quadarix.in;

public class ExactMatch extends Match
{

	private String iValue = null;

	public ExactMatch(String pValue)
	{
		super(0);
		iValue = pValue;
	}

	public boolean match(String pValue)
	{
		return iValue.equals(pValue);
	}

	public int compareWithinClass(Match pMatch)
	{
		// Match.compareTo calls this only when both sides are ExactMatch, so the cast holds there.
		ExactMatch match = (ExactMatch) pMatch;
		return iValue.compareTo(match.iValue);
	}

	public boolean equals(Object pObject)
	{
		boolean equals = false;
		if (pObject instanceof ExactMatch)
		{
			ExactMatch em = (ExactMatch) pObject;
			equals = iValue.equals(em.iValue);
		}
		return equals;
	}

	public int hashCode()
	{
		return iValue.hashCode();
	}
	
	public String toString()
	{
		return "EM[" + iValue + "]";
	}

}
