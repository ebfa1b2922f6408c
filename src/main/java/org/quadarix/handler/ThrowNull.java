/*
 * Throws for a null check, with prefix, caller and suffix in the message; a non-null check returns
 * Boolean.TRUE, which allows. Example message: FT:null object at Foo.bar#line:12;trace=[...].
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class ThrowNull implements FTHandler
{
	private String iMsgPrefix = "";
	private String iMsgSuffix = "";
	
	public ThrowNull(String pMsgPrefix)
	{
		this(pMsgPrefix, "");
	}
	
	public ThrowNull(String pMsgPrefix, String pMsgSuffix)
	{
		iMsgPrefix = pMsgPrefix;
		iMsgSuffix = pMsgSuffix;
	}
	
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		if(null==pCheck)
		{
			throw new RuntimeException(
				FTHandler.FT_PREFIX+iMsgPrefix+pCaller+iMsgSuffix
			);
		}
		else
		{
			// check is not null , 'Ok' there
			// could be a success message..
			return Boolean.TRUE;
		}
	}
}
