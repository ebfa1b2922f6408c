/*
 * Returns an FT: message naming the caller when the check is null, otherwise null, meaning nothing
 * to print.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class NullCheckMsg extends MsgHandler
{
	protected String handleImpl(String pCode, Object pCheck, Caller pCaller)
	{
		String msg = null;
		
		if(null==pCheck)
		{
			msg = FTHandler.FT_PREFIX+"object was null in "+pCaller;
		}
		
		return msg;
	}
}
