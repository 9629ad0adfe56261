/*
 * Holds one file's full path and its display name for the file browser list.
 */
package net.teltezo.reader.ui;

class FileEntry
{
	String	path;
	String 	title;
}
