/*
 * Wildcard for a field that is exactly "*": accepts any value, all instances are equal, and order
 * 999999 sorts it after exact and glob matches.
 */
package org.quadarix.in;

public class AnyMatch extends Match
{

	public AnyMatch()
	{
		super(999999);
	}

	public boolean match(String pValue)
	{
		return true;
	}

	public boolean equals(Object pObject)
	{
		boolean equals = false;
		if (pObject instanceof AnyMatch)
		{
			equals = true;
		}
		return equals;
	}

	public int hashCode()
	{
		return 1;
	}
	
	public String toString()
	{
		return "AM[*]";
	}

	public int compareWithinClass(Match pMatch)
	{
		return 0;
	}

}
