/*
 * Compiles a glob, where "*" stands for any run of characters, into one state and one literal per
 * step. match walks the steps across a value and succeeds only if the whole value is consumed;
 * compareTo orders globs so more specific ones come first. Runs of stars collapse to one, and
 * equality uses that canonical text.
 */
package org.quadarix.in;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * 1) parse values, determine how to validate the value using states and
 * assembled match data. 2) validate
 * 
 */

public class StarGlobber implements Comparable
{

	private static final String[] STATES =
	{
		"match", "find", "end"
	};

	private static final String[] RANKS =
	{
		"none", "right", "left", "both", "any"
	};

	private static final String STAR = "*";

	private static final int MATCH_exact = 0;

	private static final int MATCH_find = 1;

	private static final int MATCH_end = 2;

	private static final int RANK_none = 0;

	private static final int RANK_right = 1;

	private static final int RANK_left = 2;

	private static final int RANK_both = 3;

	private static final int RANK_any = 4;

	/**
	 * MATCH_exact only as the first step, MATCH_find for a literal after a star, MATCH_end for a
	 * trailing star.
	 */
	private int[] iStates = null;

	private String[] iMatches = null;

	private int iRank = RANK_none;

	private String iCanonGlob = null;

	public StarGlobber(String pGlob)
	{
		Object[] result = parse(pGlob);
		iStates = (int[]) result[0];
		iMatches = (String[]) result[1];
		iRank = ((Integer) result[2]).intValue();
		iCanonGlob = (String) result[3];
	}

	public boolean match(String pValue)
	{
		boolean match = true;
		int index = 0;
		for (int sI = 0; sI < iStates.length; sI++)
		{
			int state = iStates[sI];
			switch (state)
			{
				case MATCH_end :
					index = pValue.length();
					break;
				case MATCH_exact :
					// Tokens alternate, so an exact step can only come first, at index 0, which
					// makes startsWith the right test.
					if (pValue.startsWith(iMatches[sI]))
					{
						index += iMatches[sI].length();
					}
					else
					{
						match = false;
					}
					break;
				case MATCH_find :
					if (sI == iStates.length - 1)
					{
						// the last part has to end the value, so take its last occurrence
						int last = pValue.lastIndexOf(iMatches[sI]);
						// An occurrence before the current index would reuse consumed text, so it
						// counts as a miss.
						index = (last < index) ? -1 : last;
					}
					else
					{
						index = pValue.indexOf(iMatches[sI], index);
					}
					if (-1 < index)
					{
						index += iMatches[sI].length();
					}
					else
					{
						match = false;
					}
					break;
				default :
					break;
			}
			if (!match)
			{
				break;
			}
		}
		// Without an END step leftover text fails; "a*b" on "abc" finds b at 1, index becomes 2,
		// length is 3, so false.
		if (index != pValue.length())
		{
			match = false;
		}
		return match;
	}

	public int compareTo(Object pObject)
	{
		int compare = 0;
		if (pObject instanceof StarGlobber)
		{
			StarGlobber sg = (StarGlobber) pObject;
			// Ranks ascend none, right, left, both, any, so "a*b" sorts before "a*", which sorts
			// before "*a"; ties favour more steps, then longer literals, then text order. Equal
			// state counts mean equal literal counts, keeping the loops in range.
			compare = iRank - sg.iRank;
			if (0 == compare)
			{
				compare = sg.iStates.length - iStates.length;
			}
			if (0 == compare)
			{
				for (int mI = 0; mI < iMatches.length; mI++)
				{
					// "ab*" precedes "a*": same rank and two steps each, and literal lengths 2
					// against 1 give a negative result.
					compare = sg.iMatches[mI].length() - iMatches[mI].length();
					if (0 != compare)
					{
						break;
					}
				}
			}
			if (0 == compare)
			{
				for (int mI = 0; mI < iMatches.length; mI++)
				{
					compare = iMatches[mI].compareTo(sg.iMatches[mI]);
					if (0 != compare)
					{
						break;
					}
				}
			}
		}
		return compare;
	}

	public boolean equals(Object pObject)
	{
		boolean equals = false;
		if (pObject instanceof StarGlobber)
		{
			StarGlobber sg = (StarGlobber) pObject;
			equals = iCanonGlob.equals(sg.iCanonGlob);
		}
		return equals;
	}

	public int hashCode()
	{
		return iCanonGlob.hashCode();
	}

	public String toString()
	{
		return toString(false);
	}

	public String toString(boolean pDebug)
	{
		String out = iCanonGlob;
		if (pDebug)
		{
			StringBuffer sb = new StringBuffer(RANKS[iRank] + "*");
			for (int sI = 0; sI < iStates.length; sI++)
			{
				sb.append(sI + ":" + STATES[iStates[sI]] + ":" + iMatches[sI] + ",");
			}
			out = sb.toString();
		}
		return out;
	}

	public static Object[] parse(String pGlob)
	{
		int rank = RANK_none;
		StringBuffer canonglob = new StringBuffer();
		ArrayList states = new ArrayList();
		ArrayList matches = new ArrayList();
		int index = 0;
		int step = 0;
		boolean lastwasstar = false;
		StringTokenizer st = new StringTokenizer(pGlob, "*", true);
		while (st.hasMoreTokens())
		{
			String t = st.nextToken();
			if (STAR.equals(t))
			{
				if (!lastwasstar)
				{
					// This FIND shares index step with the literal that follows, so that literal
					// adds no state of its own.
					states.add(step, new Integer(MATCH_find));
					canonglob.append(STAR);
					lastwasstar = true;
				}
			}
			else
			{
				matches.add(step, t);
				canonglob.append(t);
				if (!lastwasstar)
				{
					states.add(step, new Integer(MATCH_exact));
				}
				step++;
				lastwasstar = false;
			}

		}
		if (lastwasstar)
		{
			// A trailing star's FIND becomes END with an empty literal, so "a*b*" gives states
			// exact, find, end with literals a, b and an empty one.
			states.set(step, new Integer(MATCH_end));
			matches.add("");
		}

		int[] retstates = new int[states.size()];
		for (int sI = 0; sI < retstates.length; sI++)
		{
			retstates[sI] = ((Integer) states.get(sI)).intValue();
		}
		String[] retmatches = (String[]) matches.toArray(new String[matches.size()]);

		// Rank looks only at the outer steps: a leading star gives left, a trailing one right,
		// both give both, and a lone "*" any; "*a" is left, "*a*" both.
		if (0 < retstates.length)
		{
			int firststate = retstates[0];
			if (1 == retstates.length)
			{
				if (MATCH_end == firststate)
				{
					rank = RANK_any;
				}
				else
				{
					if (MATCH_find == firststate)
					{
						rank = RANK_left;
					}
				}
			}
			else
			{
				int laststate = retstates[retstates.length - 1];
				if (MATCH_find == firststate)
				{
					if (MATCH_end == laststate)
					{
						rank = RANK_both;
					}
					else
					{
						rank = RANK_left;
					}
				}
				else
				{
					if (MATCH_end == laststate)
					{
						rank = RANK_right;
					}
				}
			}
		}

		return new Object[]
		{
			retstates, retmatches, new Integer(rank), canonglob.toString()
		};
	}

}
