/*
 * Returns Boolean.TRUE for every call, which FT.allow reads as permitted.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class Noop implements FTHandler
{
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		return Boolean.TRUE;
	}
}
