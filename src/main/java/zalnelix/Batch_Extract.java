/*
 * Splits a PDF into separate files, one page each or groups of cnt_extract_pages pages. Each part
 * is copied out with PdfCopyFields from a page-range string. The request lines are the register
 * flag, the page count per part, the source path and the save path. Unless the flag is 1, each
 * part is first built in memory, then re-read and stamped with the token's overlay on every page.
 */
package zalnelix;

import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

public class Batch_Extract {
	String inputData;

	String FilePathName;
	int cnt_extract_pages;
	String saveFilePathName;
	int registerFlag;

	int method = 0;

	Tool_Token token = new Tool_Token();
	String outputData;

	public Batch_Extract(String inputData) {
		this.inputData = inputData;
	}

	public String Action() {
		outputData = "";

		
		// This class reads through its token field, not a local one, so the cursor is reset here
		// to let Action run again on the same instance.
		token.posNewline = 0;

		registerFlag = Integer.parseInt(token.Token_Newline(inputData));
		cnt_extract_pages = Integer.parseInt(token.Token_Newline(inputData));

		FilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));
		saveFilePathName = token.Process_Int_to_Unicode(token
				.Token_Newline(inputData));

		try {
			ByteArrayOutputStream baos = null;
			PdfReader reader = null;
			PdfContentByte cb = null;
			PdfStamper stamp = null;
			PdfCopyFields copy = null;

			reader = new PdfReader(FilePathName);
			reader.consolidateNamedDestinations();
			int cntTotalPages = reader.getNumberOfPages();

			
			String iPage = "";

			// The last four characters, expected to be ".pdf", are dropped to form the base name:
			// "C:\out\doc.pdf" becomes "C:\out\doc".
			String filePageName0 = saveFilePathName.substring(0,
					saveFilePathName.length() - 4);
			String filePageName = "";

			// With one page per part, the files are named "doc 1.pdf", "doc 2.pdf" and so on.
			if (cnt_extract_pages == 1) {
				for (int i = 0; i < cntTotalPages; i++) {
					iPage = new StringBuffer().append(i + 1).toString();
					filePageName = new StringBuffer(filePageName0).append(" ")
							.append(i + 1).append(".pdf").toString();
					// Flag 1 copies straight to the file; any other value takes the in-memory path
					// so the overlay can be added.
					if (registerFlag == 1) {
						copy = new PdfCopyFields(new FileOutputStream(
								filePageName));
						copy.addDocument(reader, iPage);
						copy.close();
					} else {
						baos = new ByteArrayOutputStream();
						copy = new PdfCopyFields(baos);
						copy.addDocument(reader, iPage);
						copy.close();

						// Re-reading the in-memory copy gives a one-page document, so the overlay
						// goes on its page 1.
						PdfReader reader2 = new PdfReader(baos.toByteArray());
						stamp = new PdfStamper(reader2, new FileOutputStream(
								filePageName));
						cb = stamp.getOverContent(1);
						token.Add_PDFill_Watermark(reader2, cb, 1, 0f, 0f);
						stamp.close();
					}
				}

			} else {
				// For 10 pages in groups of 3, the loop runs 10/3+1 = 4 times and builds "1,2,3,",
				// "4,5,6,", "7,8,9," and "10,". A group size of 0 divides by zero and ends in the
				// error return.
				for (int i = 0; i < cntTotalPages / cnt_extract_pages + 1; i++) {
					iPage = "";

					for (int j = 0; j < cnt_extract_pages; j++) {
						int pageIndex = i * cnt_extract_pages + j;
						// Guards the last group so page numbers never pass the end of the
						// document.
						if (pageIndex < cntTotalPages) {
							iPage = new StringBuffer(iPage).append(pageIndex + 1)
									.append(",").toString();
						}
					}
					// When the pages divide evenly, such as 9 by 3, the extra pass finds no pages
					// and is skipped, so no empty part is written.
					if (iPage.length() > 0) {
						// Group parts are named "doc_Part_1.pdf", "doc_Part_2.pdf" and so on.
						filePageName = new StringBuffer(filePageName0)
								.append("_Part_").append(i + 1).append(".pdf")
								.toString();
						if (registerFlag == 1) {
							copy = new PdfCopyFields(new FileOutputStream(
									filePageName));
							copy.addDocument(reader, iPage);
							copy.close();
						} else {
							baos = new ByteArrayOutputStream();
							copy = new PdfCopyFields(baos);
							copy.addDocument(reader, iPage);
							copy.close();

							PdfReader reader2 = new PdfReader(baos
									.toByteArray());
							stamp = new PdfStamper(reader2,
									new FileOutputStream(filePageName));
							// A group part can hold several pages, so every one of them gets the
							// overlay.
							int cntTotalPages2 = reader2.getNumberOfPages();
							for (int ip = 1; ip <= cntTotalPages2; ip++) {
								cb = stamp.getOverContent(ip);
								token.Add_PDFill_Watermark(reader2, cb, ip,
										0f, 0f);
							}
							stamp.close();
						}
					}
				}
			}
			return "1";

		} catch (Exception e) {
			return new StringBuffer("Error Message:").append(e.getMessage())
					.toString();
		}

	}

}
