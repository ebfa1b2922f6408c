/*
 * Throws a RuntimeException on every call, whatever the code or check, with the text FT: plus
 * prefix, caller description and suffix; it never returns.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class AlwaysThrow implements FTHandler
{
	private String iMsgPrefix = "";
	private String iMsgSuffix = "";
	
	public AlwaysThrow(String pMsgPrefix)
	{
		this(pMsgPrefix, "");
	}
	
	public AlwaysThrow(String pMsgPrefix, String pMsgSuffix)
	{
		iMsgPrefix = pMsgPrefix;
		iMsgSuffix = pMsgSuffix;
	}
	
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		throw new RuntimeException(
			FTHandler.FT_PREFIX+iMsgPrefix+pCaller+iMsgSuffix
		);
	}
}
