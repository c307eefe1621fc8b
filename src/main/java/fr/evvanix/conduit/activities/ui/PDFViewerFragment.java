package fr.evvanix.conduit.activities.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.radaee.pdf.Document;
import com.radaee.pdf.Global;
import com.radaee.reader.ReaderController;
import com.radaee.util.PDFAssetStream;

import fr.evvanix.conduit.R;
import fr.evvanix.conduit.utils.Log;

/**
 * Shows in the drawer's content frame the asset PDF whose path is the string resource given by the
 * int argument "pdf_file_path", the way PdfViewerActivity does.
 */
public class PDFViewerFragment extends Fragment {

    private static String TAG = "PDFViewerFragment";

    private ReaderController m_vPDF = null;
    private Document m_doc = new Document();
    private PDFAssetStream m_stream = new PDFAssetStream();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String pathToPdf = getString(getArguments().getInt("pdf_file_path"));
        Log.i(TAG, "Opening File " + pathToPdf);

        Global.Init(getActivity());
        m_vPDF = new ReaderController(getActivity());
        m_doc.Close();

        // Like PdfViewerActivity, the reader is shown only when the file opens as a PDF.
        if (!m_stream.open(getActivity().getAssets(), pathToPdf)) {
            Toast.makeText(getActivity(), R.string.pdf_file_not_found, Toast.LENGTH_LONG).show();
            return null;
        }
        if (m_doc.OpenStream(m_stream, null) != 0) {
            return null;
        }
        m_vPDF.open(m_doc);
        return m_vPDF;
    }

    /**
     * Releases the view, then the document, then the stream, then the temporary files.
     */
    @Override
    public void onDestroy() {
        if (m_vPDF != null) {
            m_vPDF.close();
            m_vPDF = null;
        }
        if (m_doc != null) {
            m_doc.Close();
            m_doc = null;
        }
        if (m_stream != null) {
            m_stream.close();
            m_stream = null;
        }
        Global.RemoveTmp();
        super.onDestroy();
    }
}
