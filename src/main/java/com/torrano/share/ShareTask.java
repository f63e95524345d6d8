/*
 * Downloads files in the background into a folder under external storage. doInBackground takes a
 * folder name and a comma-separated list of url#filename entries, skips entries whose file already
 * exists and fetches the rest one after another with downSingleFile. Nothing is returned or
 * reported back, so callers only see the files appear.
 */
package com.torrano.share;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareTask extends AsyncTask<String, String, String> {
	
	/**
	 * Same root as ShareManager's m_shareResDirFile, so the folder names it passes resolve to the
	 * same place.
	 */
	private File	m_downLoadDirFile = Environment.getExternalStorageDirectory();
		
	private void	toast(String aStrMsg){
		 Log.i("unity", "===toast===" + aStrMsg);
	}
	
    /**
     * Errors are only printed and the caller is not told. A file left partly written is closed and
     * deleted, so the next check downloads it again.
     */
    private void downSingleFile(String aStrURL, String aStrToDir,String aStrFileName) {
        File file = null;
        FileOutputStream fs = null;
        try {
            toast("==================downSingleFile downLoad begin=========" + aStrFileName);
            URL url = new URL(aStrURL);
            // getInputStream throws IOException for an HTTP error status of 400 or above, which
            // lands in the catch below before any file is created.
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            
            File dir = new File(m_downLoadDirFile, aStrToDir);
            if (!dir.exists()) {
                // mkdir makes only the last level. If it fails, the FileOutputStream below throws
                // and the error is printed.
                dir.mkdir();
            }      
            file = new File(dir, aStrFileName);
            fs = new FileOutputStream(file);
            byte[] buffer = new byte[1024*4];
            int byteCount = 0;
            // Copies 4 KB at a time until read returns -1 at end of stream.
            while ((byteCount = inputStream.read(buffer)) > 0) {
                fs.write(buffer, 0, byteCount);
            }
            inputStream.close();
            fs.flush();
            fs.close();
            toast("==================downSingleFile downLoad finish=========" + aStrFileName);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException closeError) {
                }
                // file is set whenever fs is, so it is non-null here.
                file.delete();
            }
            e.printStackTrace();
        }
    }	
	@Override
	protected String doInBackground(String... params) {
		if(params.length>0){
			String strToDir = params[0];
			//url1#filename1,url2#filename2
			String[] downParamList = params[1].split(",");
			
			
			for(int i=0;i<downParamList.length;++i){
				String[] strParam = downParamList[i].split("#");
				String strURL = strParam[0];
				String	fileName = strParam[1];
				
				//*******************判断资源是否存在*************************
				File dirFile = new File(m_downLoadDirFile,strToDir);
				File needFile = new File(dirFile,fileName);
				boolean isNeedDownload = ! needFile.exists();
				if(isNeedDownload){
					toast("==============开始下载文件 =========" + fileName);
					downSingleFile(strURL, strToDir, fileName);
				}
				else{
					toast("==============文件已经存在跳过本次下载 =========" + fileName);
				}
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}
	
}
