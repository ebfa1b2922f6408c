/*
 * Always throws, using the check's string form after the FT: prefix as the message.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class ThrowMessage implements FTHandler
{
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		throw new RuntimeException(
			FTHandler.FT_PREFIX+String.valueOf(pCheck)
		);
	}
}
