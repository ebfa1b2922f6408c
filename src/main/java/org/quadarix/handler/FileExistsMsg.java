/*
 * Treats the check's string form as a file path, so a null check becomes "null"; returns an FT:
 * message if missing, else null.
 */
package org.quadarix.handler;

import java.io.File;

import org.quadarix.Caller;

public class FileExistsMsg extends MsgHandler
{
	protected String handleImpl(String pCode, Object pCheck, Caller pCaller)
	{
		String msg = null;
		
		File file = new File(String.valueOf(pCheck));
		if(!file.exists())
		{
			msg = FTHandler.FT_PREFIX+"file '"+file.getAbsolutePath()+"' does not exist for "+pCaller;
		}
		
		return msg;
	}
}
