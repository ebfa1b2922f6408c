/*
 * Wraps another matcher with a SlotCache of find results keyed like BasicMatcher rows; both
 * methods are synchronized, and every add flushes the whole cache since a new pattern can change
 * any earlier answer.
 */
package org.quadarix.in;

public class CachingMatcher implements Matcher
{

	private Matcher iMatcher = null;

	private SlotCache iCache = null;

	public CachingMatcher(Matcher pMatcher)
	{
		this(pMatcher, new SlotCache());
	}

	public CachingMatcher(Matcher pMatcher, SlotCache pCache)
	{
		iMatcher = pMatcher;
		iCache = pCache;
	}

	public synchronized void add(String[] pRow, Object pObject)
	{
		iMatcher.add(pRow, pObject);
		iCache.flush();
	}

	public synchronized Object find(String[] pRow)
	{
		String key = BasicMatcher.makeKey(pRow);
		Object res = iCache.resolve(key);
		if (null == res)
		{
			res = iMatcher.find(pRow);
			iCache.add(key, res);
		}
		return res;
	}

}
