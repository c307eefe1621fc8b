package fr.evvanix.conduit.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.reader.ReaderController;
import com.radaee.util.PDFAssetStream;

import fr.evvanix.conduit.ConduitActivity;
import fr.evvanix.conduit.R;
import fr.evvanix.conduit.utils.Log;

/**
 * Shows a PDF file in a Activity. The file should be located in the "assets" folder
 */
public class PdfViewerActivity extends ConduitActivity
{
	/*
	 * TAG used in the Log class
	 */
	private static String TAG = "PdfViewerACTIVITY";

	/*
	 * Holds the reference and allows the display of the PDF
	 */
	private ReaderController m_vPDF = null; // View to get gestures for zooming
											// and scrolling
	/*
	 * This objects creates the PDF Document
	 */
	private Document m_doc = new Document(); // Document handler

	/*
	 * The stream reading the PDF file from the assets
	 */
	private PDFAssetStream m_stream = new PDFAssetStream();

	
	/**
	 * Opens the asset file named by "path_to_pdf" and shows it. The activity finishes if the file
	 * cannot be opened or OpenStream returns any non-zero code.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
		Bundle myBundle = getIntent().getExtras();
		String pathToPdf = myBundle.getString("path_to_pdf");
		String title = myBundle.getString("title");
		String colorTheme = myBundle.getString("color_theme");
		
		/* Mise a jour du titre de l'action bar */
		getSupportActionBar().setTitle(title);

		// Only these three names tint the bar. The extras and "color_theme" must be present, or
		// this line throws.
		if(colorTheme.equals("Bleu"))
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_blue)));
		if(colorTheme.equals("Vert"))
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_green)));
		if(colorTheme.equals("Rose"))
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_rose)));

		
		
		/* Logs the file being opened */
		Log.i(TAG, "Opening File " + pathToPdf);

		/* Init the Global class */
		Global.Init(this);
		
		/*
		 * In order to display a file, it is necessary to init ReaderController
		 * and Document
		 */
		m_vPDF = new ReaderController(this);
		
		// Empties the document handler before the stream is opened into it.
		m_doc.Close();
		
		/*
		 * We open the file from the local assets
		 */
		boolean isOpen = m_stream.open(getAssets(), pathToPdf);
		if (isOpen == false) 
		{
			Toast.makeText(this, R.string.pdf_file_not_found, Toast.LENGTH_LONG).show();
			finish();
		}
		else 
		{
			int ret = m_doc.OpenStream(m_stream, null);
			// Only 0 means success; every other return code closes the activity.
			switch (ret)
			{
			case -10:
				finish();
				break;
			case -3:
				finish();
				break;
			case -2:
				finish();
				break;
			case -1:
				finish();
				break;
			case 0:
				break;
			default:
				finish();
				break;
			}
			// The view is set only after a successful open; on failure the activity finishes
			// without content.
			if (ret == 0)
			{
				m_vPDF.open(m_doc);
				setContentView(m_vPDF);
			}
		}
	}
	

	/**
	 * Release runs in reverse order of opening: the view, then the document, then the stream, then
	 * the temporary files, with super last.
	 */
	@Override
	public void onDestroy()
	{
		/*
		 * Close the ReaderView if it's not null
		 */
		if (m_vPDF != null)
		{
			m_vPDF.close();
			m_vPDF = null;
		}
		
		/*
		 * Delete the document
		 */
		if (m_doc != null)
		{
			m_doc.Close();
			m_doc = null;
		}
		
		/*
		 * Clear the stream used to open the file
		 */
		if (m_stream != null)
		{
			m_stream.close();
			m_stream = null;
		}
		
		/*
		 * Removes the temporary files
		 */
		Global.RemoveTmp();
		
		super.onDestroy();
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()){
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

}
