/*
 * FT.allow treats a null or Boolean.TRUE result as allowed, anything else as disallowed.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public interface FTHandler
{
	public static final String FT_PREFIX = "FT:";
	
	public Object handle(String pCode, Object pCheck, Caller pCaller);
}
