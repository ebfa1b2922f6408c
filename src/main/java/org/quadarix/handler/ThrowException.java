/*
 * Rethrows an Exception check wrapped in RuntimeException, keeping message and cause; any other or
 * null check returns null, which allows.
 */
package org.quadarix.handler;

import org.quadarix.Caller;

public class ThrowException implements FTHandler
{
	public Object handle(String pCode, Object pCheck, Caller pCaller)
	{
		if(null!=pCheck && pCheck instanceof Exception)
		{
			Exception ex = (Exception) pCheck;
			throw new RuntimeException(ex.getMessage(), ex);
		}
		return null;
	}
}
