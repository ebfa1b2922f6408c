package org.quadarix.in;

/*
 * This interface supports three types of Matches:
 * 1) Exact: java String equals match
 * 2) Glob: Values are matched literally, except for the star (* character)
 *  - which allows any number of characters.
 *    GlobMatches always match a complete String.
 *    Note, the final test does not necessitate the glob to start and end with
 *     a star.
 * 3) Any: Always equates to be true
 * 
 */

public interface Matcher
{
	/** Add inputs and their object
	 * */
	public void add(String[] pRow, Object pObject);

	/** Find object
	 * */
	public Object find(String[] pRow);

}
