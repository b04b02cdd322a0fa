package com.brilavik.lazyloading;

import android.os.Build;
import android.util.Log;

import com.brilavik.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class SaveFileToHardDrive {
	
	/**
	 * Folder suffixes are appended directly to the base path, so the base path should not end with
	 * a slash; the saved folder also serves as a second lookup location and holds the fallback
	 * logo.
	 */
	public final static String _SavedImagesDierctory = "/.saved/";
	public final static String _RegulerImagesDierctory = "/.images/";
	public final static String _ViewedImagesDierctory = "/.viewed/";
	/**
	 * Fallback image fetched, and cached in the saved folder, when a requested image can't be
	 * obtained.
	 */
	private static final String _StaticLogoUrl = "http://www.publisher.example/wp-content/themes/publisher/images/F-Logo.JPG";
	
	public SaveFileToHardDrive()
	{ 
		
	}
			
	public String fetchActualImagePath(String url, String filepath, String dierectory)
	{
		//FetchImagePath in saved, regular, viewed dierectories
		String imagePath = null;
		
		try
		{
			for(int i=0; i<3; i++)
			{
				//will download image from url and save to dierctory
				//and return path of image in dierectory
				
				imagePath = helperFetchActualImagePath(url, filepath, dierectory);
				
				if(imagePath != null && !imagePath.contains("file://null"))
					break;
			}
			
			if(imagePath != null && !imagePath.contains("file://null")) 
				return imagePath;
						
			//Checking Image in saved dierectory
			imagePath = helperFetchActualImagePath(url, filepath, SaveFileToHardDrive._SavedImagesDierctory);
			
			if(imagePath != null && !imagePath.contains("file://null")) 
				return imagePath;
			
			//default Image Path
			return getDefaultImagePath(filepath);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
				
		return getDefaultImagePath(filepath);
	}
	
	private String getDefaultImagePath(String filepath)
	{
		// Can itself return null when the logo is neither cached nor downloadable, so callers may
		// still get null.
		return helperFetchActualImagePath(SaveFileToHardDrive._StaticLogoUrl, filepath, SaveFileToHardDrive._SavedImagesDierctory);
	}
			
	/**return filepath for Static Flogo
	 */
	public String downloadDefaultFLogoImage(String filepath)
	{
		String imagePath = null;
		
		for(int i=0; i<3; i++)
		{
			imagePath = helperFetchActualImagePath(SaveFileToHardDrive._StaticLogoUrl, filepath, SaveFileToHardDrive._SavedImagesDierctory);
			
			if(imagePath != null)
				break;
		}
		
		return imagePath;
	}
	
	/** will return byte file of Flogo Static Image
	 */
	public byte[] downloadDefaultImageFLogoByteFile(String filepath)
	{
		byte[] data = null;
		
		for(int i=0; i<3; i++)
		{
			// The logo bytes are always cached, in the saved folder, regardless of the caller's
			// cache choice.
			data = helperDownloadBitmapInByteArrayFile(SaveFileToHardDrive._StaticLogoUrl, filepath + SaveFileToHardDrive._SavedImagesDierctory, true);
			
			if(data != null)
				break;
		}
			
		return data;
	}
	
	public byte[] downloadBitmapInByteArrayFile(String url, String filepath, boolean cache) 
	{
		byte[] data = null;
		
		for(int i=0; i<3; i++)
		{
			// Each helper call already retries the network up to twice, so a missing image costs
			// at most six requests before the logo fallback.
			data = helperDownloadBitmapInByteArrayFile(url, filepath + _RegulerImagesDierctory, cache);
			
			if(data != null)
				break;
		}
		
		if(data == null) 
			data = downloadDefaultImageFLogoByteFile(filepath);
		
		return data;
	}
	
	public byte[] downloadBitmapInByteArrayFile(String url, String filepath, String dierectory)
	{
		// The cache overload appends "/.images/" as well, so bytes land in filepath + dierectory +
		// "/.images/".
		return downloadBitmapInByteArrayFile(url, filepath + dierectory, true);
	}
	
	public byte[] downloadBitmapInByteArrayFileWothoutCache(String url, String filepath, String dierectory)
	{
		return downloadBitmapInByteArrayFile(url, filepath + dierectory, false);
	}
	
	private String helperFetchActualImagePath(String url, String filepath, String dierectory)
	{
		try
		{
			url = url.trim();
			// The name is derived before spaces are replaced, so a cache name keeps any spaces the
			// URL had.
			String filename = getImageFilename(url, true);
			
			//correcting wrong url
			url = Utils.getInstance().stripWrongContent(url, " ", "%20");	
			
			String mfilepath_dierectory = filepath + dierectory;
			String mfilepath = filepath + dierectory + filename;
			
				try {
				
					    File file = new File(mfilepath_dierectory);		
						if (!file.exists()) {
							file.mkdirs();							
						}
				}
				catch (Exception e) {
					e.printStackTrace();
				}		
				try
				{
					    File file = new File(mfilepath_dierectory);		
						if (!file.exists()){
							file.mkdirs();							
						}
				
						// The saved folder is created too, because it is checked as a second cache
						// location below.
						File file2 = new File(filepath + SaveFileToHardDrive._SavedImagesDierctory);		
						if (!file2.exists()) {
							file2.mkdirs();							
						}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
			
			File mfile = new File(mfilepath_dierectory, filename);
			
			// A zero-length file left by an interrupted earlier download is removed here, so it is
			// re-downloaded instead of returned as valid.
			deleteFileIsBlank(mfile);
			
			if(mfile.exists())
			{
				Log.d("Saved Actual image fetched from :", mfilepath_dierectory + "-->" + filename);
				return "file://" + mfilepath;
			}
			else {
				//Checking image from saved dierectory
				
				File sfile = new File(filepath + SaveFileToHardDrive._SavedImagesDierctory, filename);
					
				if(sfile.exists())
				{
						Log.d("Saved image fetched:", "saved dir-->" + filename);
						return "file://" + filepath + SaveFileToHardDrive._SavedImagesDierctory + filename;
				}
			}
						
			try 
			{
				URL urlObj = new URL(url);
			
				HttpURLConnection urlConnection = (HttpURLConnection) urlObj.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setRequestProperty("User-Agent", "osVersion=" +Build.VERSION.RELEASE);
				urlConnection.connect();
				
				FileOutputStream fileOutputStream = null;
				InputStream inputStream = null;
				try {
					// The output file is created before the response is read, so a failing request
					// leaves an empty file behind; the IOException handler below deletes it.
					fileOutputStream = new FileOutputStream(mfile);
					// HttpURLConnection throws IOException here for error statuses (400 and
					// above), so those also end in deletion and a null result.
					inputStream = urlConnection.getInputStream();
		
					int totalSize = 1024;
					byte[] buffer = new byte[totalSize];
					int bufferLength = 0;
		
					// read returns -1 at end of stream, ending the copy; each pass writes only the
					// bytes actually read.
					while ((bufferLength = inputStream.read(buffer)) > 0) {
						fileOutputStream.write(buffer, 0, bufferLength);
					}
				} finally {
					try {
						if (fileOutputStream != null)
							fileOutputStream.close();
						if (inputStream != null)
							inputStream.close();
					} finally {
						urlConnection.disconnect();
					}
				}
				
				Log.i("Actual Image Saved:"," "+mfilepath);
				
				return "file://"+mfilepath;		
			} 
			catch (MalformedURLException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) {	
				// Removes the partial or empty file so the zero-length check and cache lookup
				// don't later treat it as a good image.
				deleteFile(mfile);
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
		
	private String getImageFilename(String url, boolean image)
	{
		String ext = image ? ".jpg" : ".txt";
		
		String fileName ;	
		try 
		{
			String[] temp = url.split("/");
			fileName =  temp[temp.length - 3] + temp[temp.length - 2] + temp[temp.length - 1] + ext;
		} 
		catch (Exception e) 
		{
			// With fewer than three parts the index goes negative and lands here: "x/y" gives "/y"
			// plus the extension. With no "/" at all, substring(-1) throws out of this method to
			// the caller's handler.
			fileName = url.substring(url.lastIndexOf("/")) + ext;			
			e.printStackTrace();
		}		
		return fileName;
	}
	
	private void deleteFileIsBlank(File file)
	{
		if(file.exists())
		{
			try
			{
				long statSize = file.length();
				
				if(statSize < 1)
				{
					Log.e("File size",file.getPath() + " --> " + statSize);
					// deleteDir also deletes plain files, since it ends with dir.delete().
					deleteDir(file);
				}			
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns cached or downloaded image bytes, or null. When flag is true, a successful download
	 * is serialized to filepath/filename for the next call.
	 */
	private byte[] helperDownloadBitmapInByteArrayFile(String url, String filepath, boolean flag) 
	{
		try 
		{
			url = url.trim();
		
			String filename = getImageFilename(url, false);
			
			//correcting wrong url
			url = Utils.getInstance().stripWrongContent(url, " ", "%20");	
			
			File file = new File(filepath, filename);
			
			if(file.exists())
			{
				Log.i("File Exists: ", filepath + "-->" + filename);
				
				ObjectInputStream inputStream = null;
				try
				{
					inputStream = new ObjectInputStream(new FileInputStream(file));				
					
					// The file must hold a serialized byte[] as written by
					// saveBitmapDataToHardDisk; any other content throws and falls through to a
					// fresh download.
					byte[] data = (byte[])inputStream.readObject();
					
					if(data != null)
					{
						Log.i("Saved imagge fetched from :", filepath + "-->" + filename);
						return data;
					}					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					
				}finally
				{
					if(inputStream != null)
					{
						try 
						{
							inputStream.close();
							
						} catch (Exception e2) 
						{
							e2.printStackTrace();
						}						
					}
				}
			}

			//Fetching Data from Url
			for (int i = 0; i < 2; i++) 
			{
				byte[] bitmapByte = null;
				HttpEntity httpEntity = null;
				InputStream is = null;
				HttpClient httpclient = null;
				try 
				{
				    HttpGet httpRequest = new HttpGet(url);
				    httpRequest.setHeader("User-Agent", "osVersion=" +Build.VERSION.RELEASE);
				    BasicHttpParams httpParameters = new BasicHttpParams();
				    // 25000 ms limit each for connecting and for waiting between reads.
				    HttpConnectionParams.setConnectionTimeout(httpParameters, 25000);
				    HttpConnectionParams.setSoTimeout(httpParameters, 25000);

				    httpclient = new DefaultHttpClient(httpParameters);
				    HttpResponse httpResponse = httpclient.execute(httpRequest);
				    
				    int statusCode = httpResponse.getStatusLine().getStatusCode();

				    switch (statusCode) 
				    {
					    case 200:
					    {
							/* Checking response */
							if ((httpEntity = httpResponse.getEntity()) != null) 
							{
							    try
							    {
								    is = httpEntity.getContent();
								    ByteArrayOutputStream baos = new ByteArrayOutputStream();
							
								    int current = 0;
							
								    // Reads one byte at a time until read returns -1; the whole
								    // body is held in memory, hence the OutOfMemoryError catch
								    // below.
								    while ((current = is.read()) > -1) 
								    {
								    	baos.write(current);
								    }
							
								    baos.flush();
								    bitmapByte = baos.toByteArray();
								    
								    if (flag)
								    	saveBitmapDataToHardDisk(filepath, filename, bitmapByte);
							
								    return bitmapByte;
							    }
							    finally
							    {
								    if (is != null) 
								    {
										is.close();
								    }
									
									// Runs after the return value is computed, so the entity is
									// released even on the success path.
									httpEntity.consumeContent();
							    }
							}
							return null;
					    }
					    case 403:
					    {
					    	// forbidden: try the request again
					    	break;
					    }
					    default:
					    {
					    	Log.d("Response code Error", "Error in downloading image-->" + statusCode + ", " + filename);
					    	return null;
					    }
					    
					}

				}catch (UnsupportedEncodingException e) 
				{
				    e.printStackTrace();
				} catch (ClientProtocolException e) 
				{
				    e.printStackTrace();
				} catch (IOException e) 
				{
				    e.printStackTrace();
				} catch (Exception e) 
				{
				    e.printStackTrace();
				}
				finally
				{
					if (httpclient != null)
						httpclient.getConnectionManager().shutdown();
				}
			}
				
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		
		return null;
	}	    
	
	private void saveBitmapDataToHardDisk(String filepath, String filename, byte[] bitmap) 
	{
		try
		{
			File file = new File(filepath);		
			if (!file.exists())
				file.mkdirs();
			
			File file2 = new File(filepath, filename);
			
		    // FileOutputStream overwrites an existing file anyway; creation here just ensures the
		    // file exists before streaming.
		    if(!file2.exists())
		    	file2.createNewFile();
		    
		    Log.i("Saving Image To file", filepath + "-->" + filename);
			
			FileOutputStream fileOutputStream = new FileOutputStream(file2);
			try
			{
				ObjectOutputStream outputStream = new ObjectOutputStream(fileOutputStream);
				outputStream.writeObject(bitmap);
				// Closing the object stream also closes the underlying file stream; the finally
				// close covers the case where writeObject throws first.
				outputStream.close();
			}
			finally
			{
				fileOutputStream.close();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
		}
	}
		
	public void clearHardBitmapData(String fileDierectory, String dierctory)
	{
		String fileData = fileDierectory + dierctory;		
		File file = new File(fileData);
		// Removes the folder itself as well as its contents, so later saves recreate it with
		// mkdirs.
		deleteDir(file);
	}	
	
	/**
	 * Deletes depth-first and stops at the first child that can't be deleted, leaving the rest; if
	 * list() returns null, the loop throws and the catch returns false.
	 */
	private boolean deleteDir(File dir) 
	{
		   try
		   {
		       if (dir.isDirectory()) 
		       {
		           String[] children = dir.list();
		           for (int i = 0; i < children.length; i++) 
		           {
		               boolean success = deleteDir(new File(dir, children[i]));
		               Log.i("Cached Directory", "Deleted-->" + success);
		               if (!success) 
		               {
		                   return false;
		               }
		           }
		       }
		       
		       return dir.delete();
		       
		   }catch(Exception e)
		   {
		     e.printStackTrace();
		   }
		   
		   return false;
	}
	
	private boolean deleteFile(File dir)
	{
		   try 
		   {
			boolean success = dir.delete();
			Log.i("Cached File", "Deleted-->" + success);
			return success;
		   } 
		   catch (Exception e) 
		   {
			e.printStackTrace();
		   }
		   
		   return false;
	}
	
	/**
	 * Deletes both cache forms for one URL, looking directly in filepath rather than a subfolder.
	 * Each name has its own try so a failure on one still attempts the other.
	 */
	public void deleteSpecificFileFromUrl(String url, String filepath)
	{
		try
		{
			url = url.trim();
			
			try
			{
				String filename = getImageFilename(url, true);
				
				File file = new File(filepath, filename);
				
				if(file.exists())
					deleteFile(file);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			try
			{
				String filename = getImageFilename(url, false);
				
				File file = new File(filepath, filename);
				
				if(file.exists())
					deleteFile(file);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}	
}
