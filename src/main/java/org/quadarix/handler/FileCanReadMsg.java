/*
 * Treats the check's string form as a file path and returns an FT: message if the file can't be
 * read, else null.
 */
package org.quadarix.handler;

import java.io.File;

import org.quadarix.Caller;

public class FileCanReadMsg extends MsgHandler
{
	protected String handleImpl(String pCode, Object pCheck, Caller pCaller)
	{
		String msg = null;
		
		File file = new File(String.valueOf(pCheck));
		if(!file.canRead())
		{
			msg = FTHandler.FT_PREFIX+"file '"+file.getAbsolutePath()+"' is not readable for "+pCaller;
		}
		
		return msg;
	}
}
