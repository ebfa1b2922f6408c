/*
 * Matches a field value against a star pattern through a StarGlobber; order 10000 places it
 * between exact and any matches, and equality, hashing and in-class ordering all come from the
 * globber, so "a**" equals "a*".
 */
package org.quadarix.in;

public class GlobMatch extends Match
{

	private StarGlobber iStarGlobber = null; 

	public GlobMatch(String pGlobValue)
	{
		super(10000);
		iStarGlobber = new StarGlobber(pGlobValue);
	}

	public boolean match(String pValue)
	{
		return iStarGlobber.match(pValue);
	}

	public int compareWithinClass(Match pMatch)
	{
		GlobMatch glob = (GlobMatch) pMatch;
		int compare = iStarGlobber.compareTo(glob.iStarGlobber);
		return compare;
	}

	public boolean equals(Object pObject)
	{
		boolean equals = false;
		if (pObject instanceof GlobMatch)
		{
			GlobMatch gm = (GlobMatch) pObject; 
			equals = iStarGlobber.equals(gm.iStarGlobber);
		}
		return equals;
	}

	public int hashCode()
	{
		return iStarGlobber.hashCode();
	}
	
	public String toString()
	{
		return "GM[" + iStarGlobber + "]";
	}

}
