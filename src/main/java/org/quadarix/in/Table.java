package org.quadarix.in;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Table is a table of Row objects.
 * 
 * find allows missing column values espec merely by ommitting the column.
 * 
 * add/find can add a new Row or find one that matches and replaces it.
 * 
 * clone is used for finding to avoid having to lock the collections for too
 * long.
 *  
 *
 */
public class Table
{

	private ArrayList iRowList = new ArrayList();
	
	public Table()
	{
		
	}
	
	/**
	 * A row with equal fields replaces the stored one in place. The list is re-sorted after every
	 * add so find returns rows most specific first.
	 */
	public void add(Row pRow)
	{
		synchronized (iRowList)
		{
			// search list (for equal)
			int rI = 0;
			for (rI = 0; rI < iRowList.size(); rI++)
			{
				Row row = (Row)iRowList.get(rI);
				if (pRow.equals(row))
				{
					break;
				}
			}
			if (rI == iRowList.size())
			{
				// add to list
				iRowList.add(pRow);
			}
			else
			{
				// swap out with previously stored object
				iRowList.set(rI, pRow);
			}
			Collections.sort(iRowList);
		}		
	}
	
	public List getList()
	{
		return iRowList;
	}
	
	/**
	 * Copies the list under the lock and filters the copy outside it. Only as many columns as the
	 * search has are tested, so omitted trailing columns match anything. Every row needs at least
	 * that many fields.
	 */
	public List find(String[] pSearch)
	{
		ArrayList result = null;
		synchronized (iRowList)
		{
			result = (ArrayList)iRowList.clone();
		}
		for (int sI = 0; sI < pSearch.length; sI++)
		{
			String s = pSearch[sI];
			Iterator rI = result.iterator();
			while (rI.hasNext())
			{
				Row row = (Row)rI.next();
				if (!row.iFields[sI].match(s))
				{
					rI.remove();
				}
			}
		}
		return result;
	}

	public String toString()
	{
		return toString("\n");
	}
	
	public String toString(String pRowSep)
	{
		StringBuffer sb = new StringBuffer();
		synchronized (iRowList)
		{
			Iterator rI = iRowList.iterator();
			while (rI.hasNext())
			{
				Row row = (Row)rI.next();
				sb.append(row.toString());
				sb.append(pRowSep);
			}
		}
		return sb.toString();
	}
	
	/**
	 *  Row consists of Fields, and hashCode is the product of the
	 *  hashCodes of the fields
	 */
	public static class Row implements Comparable
	{
		public Object iObject = null;
		
		public Field[] iFields = null;
		
		private int iHashCode = 1;
		
		/**
		 * The hash is the product of the field hashes, e.g. 3 and 5 give 15. Overflow wraps, and
		 * any field hashing to 0 makes the row hash 0.
		 */
		public Row(Field[] pFields, Object pObject)
		{
			iFields = pFields;
			iObject = pObject;
			
			// hashCodes
			for (int fI = 0; fI < iFields.length; fI++)
			{
				iHashCode *= iFields[fI].hashCode();
			}
		}
		
		/**
		 * Compares column by column over the other row's length, and the first unequal column
		 * decides.
		 */
		public int compareTo(Object pObject)
		{
			if (pObject instanceof Row)
			{
				int compare = 0;
				Row row = (Row)pObject;
				Field[] fields = row.iFields;
				for (int fI = 0; fI < fields.length; fI++)
				{
					compare = iFields[fI].compareTo(fields[fI]);
					if (0 != compare)
					{
						break;
					}
				}
				return compare;
			}
			else
			{
				throw new IllegalStateException(
					"RowComparator.compareTo: pObject not a Row");
			}
		}
		
		/**
		 * Walks only this row's field count and expects the other row to have at least as many.
		 */
		public boolean equals(Object pObject)
		{
			boolean equals = false;
			if (pObject instanceof Row)
			{
				equals = true;
				Row row = (Row)pObject;
				for (int fI = 0; fI < iFields.length; fI++)
				{
					if (!iFields[fI].equals(row.iFields[fI]))
					{
						equals = false;
						break;
					}
				}
			}
			return equals;
		}
		
		public int hashCode()
		{
			return iHashCode;
		}
		
		public String toString()
		{
			StringBuffer sb = new StringBuffer();
			for (int fI = 0; fI < iFields.length; fI++)
			{
				sb.append(iFields[fI].toString());
				sb.append(",");
			}
			return sb.toString();
		}

	}
	
	/**
	 * Override match.
	 * 
	 *
	 */
	public static class Field implements Comparable
	{

		protected String iValue = null;

		/**
		 * MatchField uses this constructor, so its inherited value stays "" and it overrides
		 * match, compareTo and equals instead.
		 */
		public Field()
		{
			iValue = "";
		}

		public Field(String pValue)
		{
			iValue = pValue;
		}

		public boolean match(String pSearch)
		{
			return iValue.equals(pSearch);
		}
		
		public int compareTo(Object pObject)
		{
			if (pObject instanceof Field)
			{
				Field field = (Field)pObject;
				int compare = iValue.compareTo(field.iValue);
				return compare;
			}
			else
			{
				throw new IllegalStateException(
					"Field.compareTo: pObject not a Field");
			}
		}

		public boolean equals(Object pObject)
		{
			boolean equals = false;
			if (pObject instanceof Field)
			{
				Field field = (Field)pObject;
				equals = iValue.equals(field.iValue);
			}
			return equals;
		}
		
		public int hashCode()
		{
			return iValue.hashCode();
		}
		
		public String toString()
		{
			return "F(" + iValue + ")";
		}

	}

}
