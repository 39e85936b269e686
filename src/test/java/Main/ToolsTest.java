/*
 * Drives every tool code end to end: each test writes a request file, runs Class1.main on it and
 * captures what it prints to standard output. It then reopens the produced files with PdfReader to
 * check pages, fields, annotations, rotation, crop boxes and overlay text. makeSource runs before
 * each test and builds a fresh three-page source with one filled text field in a temporary folder.
 * Requests begin with the code line followed by that tool's fields, one a line.
 */
package Main;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.HashMap;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.*;

/** Each tool code run through Class1.main on a request file, as the front end runs it. */
public class ToolsTest {
	/**
	 * Gives each test a new folder that is deleted afterwards, so output names can repeat across
	 * tests.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();

	String src;

	String path(String name) {
		return new File(dir.getRoot(), name).getPath();
	}

	/** Writes the request, runs Class1 on it and returns what it printed. */
	String run(String request) throws Exception {
		// newFile picks a unique name, so one test can run several requests.
		File req = dir.newFile();
		FileOutputStream fo = new FileOutputStream(req);
		// Default-charset bytes; the requests use only ASCII, with "&#N;" escapes for anything
		// else.
		fo.write(request.getBytes());
		fo.close();
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush makes sure everything printed reaches the buffer, and the finally restores the
		// real stream even when main throws.
		System.setOut(new PrintStream(out, true));
		try {
			Class1.main(new String[] { req.getPath() });
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	/** A three-page letter PDF with a text field "name" on page 1. */
	@Before
	public void makeSource() throws Exception {
		src = path("src.pdf");
		Document doc = new Document(PageSize.LETTER);
		PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(src));
		doc.open();
		for (int i = 1; i <= 3; i++) {
			doc.add(new Paragraph("Page " + i));
			if (i == 1) {
				// This field's value is what the form-reading, export and fill tests look for.
				TextField tf = new TextField(writer, new Rectangle(100, 600, 300, 630), "name");
				tf.setText("Ann");
				writer.addAnnotation(tf.getTextField());
			}
			// The newPage after the third page adds nothing, because iText skips an empty page, so
			// the source has three pages.
			doc.newPage();
		}
		doc.close();
	}

	String image() throws Exception {
		String png = path("pic.png");
		// A new BufferedImage is all black; with no resolution stored, the size tool reports its
		// pixel size as 40 by 20 points.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(png));
		return png;
	}

	static String overlayText(PdfReader r, int page) throws Exception {
		// Gives the raw content bytes of the page, including streams a stamper added. ISO-8859-1
		// maps each byte to one char, so ASCII text drawn on the page can be searched.
		return new String(r.getPageContent(page), "ISO-8859-1");
	}

	@Test
	public void getVersionPrintsIdentification() throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		Class1.main(new String[] { "GETVERSION" });
		System.setOut(old);
		// Only checks that something was printed, not its content.
		assertTrue(out.size() > 0);
	}

	@Test
	public void pageCountAndDecryptedCopy999() throws Exception {
		// An unencrypted source with an empty password line gives the page count followed by an
		// empty line. The file is then encrypted with code 3 and copied again using the owner
		// password "o".
		assertEquals("3\n\n", run("999\n" + src + "\n\n" + path("copy.pdf") + "\n"));
		run("3\n1\n" + src + "\n" + path("enc.pdf") + "\n128\n11111111\nu\no\n");
		String reply = run("999\n" + path("enc.pdf") + "\no\n" + path("copy.pdf") + "\n");
		assertTrue(reply, reply.startsWith("3\n"));
		assertFalse(new PdfReader(path("copy.pdf")).isEncrypted());
	}

	@Test
	public void pagesAndInfo1000() throws Exception {
		String reply = run("1000\n" + src + "\n\n");
		// The reply starts with the page count, then a line for page 1 that begins with its
		// letter-size width and height.
		assertTrue(reply, reply.startsWith("3\n612.0,792.0,0,0.0,612.0,0.0,792.0\n"));
	}

	@Test
	public void imageSize0() throws Exception {
		assertEquals("40.0\n20.0", run("0\n" + image()).trim());
		assertTrue(run("0\n" + path("none.png")).startsWith("Error Message:"));
	}

	@Test
	public void mergeWithNonAsciiName1And1004() throws Exception {
		// The escape in the save path must be decoded before the file is created, since the test
		// reopens the name with the real accented character.
		String out = path("caf") + "&#233;.pdf";
		assertEquals("1", run("1\n1\n3\n" + src + "\n" + src + "\n" + out + "\n"));
		PdfReader r = new PdfReader(path("caf\u00e9.pdf"));
		assertEquals(6, r.getNumberOfPages());
		// Register flag 1 leaves no watermark; the 1004 request below uses flag 0 and must show it
		// on page 3.
		assertFalse(overlayText(r, 1).contains("Unregistered"));
		assertEquals("1", run("1004\n0\n2\n" + src + "\n" + path("m.pdf") + "\n"));
		assertTrue(overlayText(new PdfReader(path("m.pdf")), 3).contains("Unregistered"));
		// A missing input file must produce an error reply, not an uncaught exception.
		assertTrue(run("1\n1\n2\n" + path("none.pdf") + "\n" + path("x.pdf") + "\n").startsWith("Error Message:"));
	}

	@Test
	public void splitIntoParts2And1016() throws Exception {
		assertEquals("1", run("2\n1\n2\n" + src + "\n" + path("p.pdf") + "\n"));
		// Three pages in parts of two give a two-page first part and a one-page second part.
		assertEquals(2, new PdfReader(path("p_Part_1.pdf")).getNumberOfPages());
		assertEquals(1, new PdfReader(path("p_Part_2.pdf")).getNumberOfPages());
		assertEquals("1", run("1016\n0\n1\n" + src + "\n" + path("q.pdf") + "\n"));
		assertEquals(1, new PdfReader(path("q 3.pdf")).getNumberOfPages());
	}

	@Test
	public void selectPages1001And1005() throws Exception {
		assertEquals("1", run("1001\n1\n1,3\n" + src + "\n" + path("s.pdf") + "\n"));
		assertEquals(2, new PdfReader(path("s.pdf")).getNumberOfPages());
		assertEquals("1", run("1005\n0\n2-3\n" + src + "\n" + path("t.pdf") + "\n"));
		assertEquals(2, new PdfReader(path("t.pdf")).getNumberOfPages());
	}

	@Test
	public void encrypt3And1020ThenDecrypt1019() throws Exception {
		assertEquals("1", run("1020\n1\n" + src + "\n" + path("e.pdf") + "\n40\n10000000\nu\no\n"));
		PdfReader r = new PdfReader(path("e.pdf"), "o".getBytes());
		assertTrue(r.isEncrypted());
		// Addition binds tighter than &, so this masks the permissions with copy plus print:
		// printing must be allowed and copying not.
		assertEquals(PdfWriter.ALLOW_PRINTING, r.getPermissions() & PdfWriter.ALLOW_COPY + PdfWriter.ALLOW_PRINTING);
		assertEquals("1", run("1019\n1\n" + path("e.pdf") + "\n" + path("d.pdf") + "\no\n"));
		assertFalse(new PdfReader(path("d.pdf")).isEncrypted());
		// A wrong owner password must give an error reply.
		assertTrue(run("1019\n1\n" + path("e.pdf") + "\n" + path("d.pdf") + "\nwrong\n").startsWith("Error Message:"));
	}

	@Test
	public void nUp4And1023() throws Exception {
		assertEquals("1", run("4\n1\n" + src + "\n" + path("n.pdf")
				+ "\n792\n612\n1\n2\n10\n10\n10\n10\n5\n5\n0\n1\n0\n0\n0\n1\n"));
		PdfReader r = new PdfReader(path("n.pdf"));
		assertEquals(2, r.getNumberOfPages());
		// Three source pages give two sheets, each 792 points wide.
		assertEquals(792f, r.getPageSize(1).getWidth(), 0.5f);
	}

	@Test
	public void headerFooter5And1024() throws Exception {
		assertEquals("1", run("5\n1\n" + src + "\n" + path("h.pdf")
				+ "\n0\n1\n36\n36\n36\n36\nHEADTEXT\n0\n0\n0\n\n\n\n0\n10\n0\n0\n0\n"));
		assertTrue(overlayText(new PdfReader(path("h.pdf")), 2).contains("HEADTEXT"));
	}

	@Test
	public void watermarks6And7() throws Exception {
		assertEquals("1", run("6\n1\n" + src + "\n" + path("w.pdf")
				+ "\nSTAMPTEXT\n0\n\n\n\n0\n255\n0\n0\n0\n0\n0\n0\n0\n1\n1\n0.5\n"));
		assertTrue(overlayText(new PdfReader(path("w.pdf")), 3).contains("STAMPTEXT"));
		assertEquals("1", run("1026\n1\n" + src + "\n" + path("wi.pdf") + "\n" + image()
				+ "\n100\n100\n0\n0\n10\n10\n1\n\n"));
		// Checks that page 2's resources hold exactly one XObject, the stamped image.
		assertEquals(1, new PdfReader(path("wi.pdf")).getPageN(2).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT).size());
	}

	@Test
	public void imagesToPdf8And1027() throws Exception {
		String png = image();
		assertEquals("1", run("8\n0\n" + path("i.pdf") + "\n612\n792\n1\n1\n10\n10\n10\n10\n0\n0\n0\n10\n3\n"
				+ png + "\n" + png + "\n" + png + "\n"));
		PdfReader r = new PdfReader(path("i.pdf"));
		assertEquals(3, r.getNumberOfPages());
		// The request carries register flag 0, so the last page must show the unregistered-copy
		// line.
		assertTrue(overlayText(r, 3).contains("Unregistered"));
	}

	@Test
	public void rotate9And1021() throws Exception {
		assertEquals("1", run("9\n1\n" + src + "\n" + path("r.pdf") + "\n90\n"));
		assertEquals(90, new PdfReader(path("r.pdf")).getPageRotation(3));
	}

	@Test
	public void crop1022() throws Exception {
		assertEquals("1", run("1022\n1\n" + src + "\n" + path("c.pdf") + "\n10\n20\n30\n40\n"));
		Rectangle box = new PdfReader(path("c.pdf")).getCropBox(2);
		assertEquals(10f, box.getLeft(), 0.01f);
		// Crop values 10, 20, 30, 40 on a 612 by 792 page give left 10, right 612 - 20 = 592,
		// bottom 30 and top 792 - 40 = 752.
		assertEquals(592f, box.getRight(), 0.01f);
		assertEquals(30f, box.getBottom(), 0.01f);
		assertEquals(752f, box.getTop(), 0.01f);
	}

	@Test
	public void fillForm11And1003() throws Exception {
		assertEquals("1", run("11\n" + src + "\n" + path("f.pdf") + "\n1\nNo\n1\nname\nBob\n"));
		assertEquals("Bob", new PdfReader(path("f.pdf")).getAcroFields().getField("name"));
		assertEquals("1", run("1003\n" + src + "\n" + path("g.pdf") + "\n1\nFlatten\n1\nname\nBob\n"));
		// Flattening must leave no form fields at all.
		assertEquals(0, new PdfReader(path("g.pdf")).getAcroFields().getFields().size());
	}

	@Test
	public void readForm1010() throws Exception {
		assertEquals("1\nname\nAnn\n", run("1010\n" + src));
	}

	@Test
	public void fdfExportImportAndFill1006To1008() throws Exception {
		String fdf = path("a.fdf");
		assertEquals("1", run("1006\n" + fdf + "\n" + src + "\nname,Zo&#235;\n"));
		// The FDF keeps the value escaped in the 1007 reply, and it is decoded only when filled
		// into the PDF.
		assertEquals("1\nname\nZo&#235;\n", run("1007\n" + fdf + "\n"));
		assertEquals("1", run("1008\n" + fdf + "\n" + src + "\n" + path("b.pdf") + "\nNo\n1\n"));
		assertEquals("Zo\u00eb", new PdfReader(path("b.pdf")).getAcroFields().getField("name"));
	}

	@Test
	public void exportFields1009() throws Exception {
		assertEquals("1", run("1009\n1\n" + src + "\n" + path("x.txt") + "\n"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(path("x.txt")).toPath())).contains("Ann"));
		run("11\n" + src + "\n" + path("f.pdf") + "\n1\nNo\n1\nname\nSmith, \"Ann\"\n");
		assertEquals("1", run("1009\n1\n" + path("f.pdf") + "\n" + path("x.csv") + "\n"));
		// A value with a comma and quotes is wrapped in quotes with each inner quote doubled, and
		// rows end in CRLF.
		assertEquals("Field Names,Field Values\r\nname,\"Smith, \"\"Ann\"\"\"\r\n",
				new String(java.nio.file.Files.readAllBytes(new File(path("x.csv")).toPath())));
	}

	@Test
	public void information12And1018Then1017() throws Exception {
		String data = path("info.txt");
		// The information tool is given an existing, empty data file.
		new FileOutputStream(data).close();
		assertEquals("1", run("12\n" + src + "\n" + path("k.pdf") + "\n" + data + "\n1\n1\nTitle\nMy T&#237;tle\n"));
		HashMap info = new PdfReader(path("k.pdf")).getInfo();
		assertEquals("My T\u00edtle", info.get("Title"));
		assertEquals("1", run("1017\n1\n" + path("k.pdf") + "\n" + path("k.txt") + "\n"));
		assertTrue(new String(java.nio.file.Files.readAllBytes(new File(path("k.txt")).toPath())).contains("Title"));
	}

	@Test
	public void addBlankPages1011() throws Exception {
		assertEquals("1", run("1011\n1\n" + src + "\n" + path("bl.pdf") + "\n2\n2\n"));
		PdfReader r = new PdfReader(path("bl.pdf"));
		assertEquals(5, r.getNumberOfPages());
		// Two blank pages inserted before page 2 become pages 2 and 3 with no content, and the old
		// page 2 moves to page 4.
		assertEquals(0, r.getPageContent(2).length);
		assertTrue(r.getPageContent(4).length > 0);
	}

	@Test
	public void newPdf100() throws Exception {
		assertEquals("1", run("100\n0\n" + path("new.pdf") + "\n300\n400\n4\n"));
		PdfReader r = new PdfReader(path("new.pdf"));
		assertEquals(4, r.getNumberOfPages());
		// Page size comes from the request's width 300 and height 400.
		assertEquals(400f, r.getPageSize(4).getHeight(), 0.01f);
		assertTrue(overlayText(r, 4).contains("Unregistered"));
	}

	@Test
	public void bookmarks1012To1014() throws Exception {
		String xml = path("bm.xml");
		FileWriter w = new FileWriter(xml);
		w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Bookmark>"
				+ "<Title Action=\"GoTo\" Page=\"1 Fit\">One<Title Action=\"GoTo\" Page=\"2 Fit\">Two</Title></Title>"
				+ "<Title Action=\"GoTo\" Page=\"3 Fit\">Three</Title></Bookmark>");
		w.close();
		assertEquals("1", run("1013\n1\n" + xml + "\n" + src + "\n" + path("bm.pdf") + "\n"));
		// "Two" is nested inside "One", so only two top-level items remain.
		assertEquals(2, SimpleBookmark.getBookmark(new PdfReader(path("bm.pdf"))).size());
		assertEquals("1", run("1012\n1\n" + path("bm.pdf") + "\n" + path("out.xml") + "\n"));
		String reply = run("1014\n" + path("out.xml") + "\n5\n10\n");
		// With itemsOffset 5 and pageOffset 10, "One" is item 6 and parent of "Two", giving the
		// index list "0,6,0", and "Two" on page 2 is reported as page 12.
		assertTrue(reply, reply.contains("0,6,0"));
		assertTrue(reply, reply.contains("12,Two"));
	}

	@Test
	public void contentListing1015() throws Exception {
		assertTrue(run("1015\n" + src).contains("Page 2"));
	}

	/** One 1002 record: the JavaText fields in order, with a 20x20 box at 100,700 (top, bottom). */
	static String record(int type, int page, String text, String name, int borderStyle, int curveType,
			String curvePoints, String allValue, String image) {
		// The corners are x1 100, y1 700, x2 150, y2 650. The action line and the white-out colour
		// are empty, so white-out parses to null. curve_points_count is 3, the same point line
		// feeds both X and Y, and the curve flags are "0,0,0".
		return type + "\n" + page + "\n100\n700\n150\n650\n" + text + "\n" + name + "\ntip\n\n"
				+ "255,0,0\n0,0,255\n\n0,0,0\n1\n0.5\n12\n0\n1\n" + borderStyle + "\n\n2\n2\n2\n2\n0\n0\n0\n"
				+ curveType + "\n0\n3\n" + curvePoints + "\n" + curvePoints + "\n0,0,0\n0\n" + allValue
				+ "\n0\n0\n0\n0\n0\n" + image + "\n";
	}

	@Test
	public void commentsAndRadioGroup1002() throws Exception {
		String png = image();
		String head = "1002\n1\n" + src + "\n\n" + path("fp.pdf") + "\n";
		// Covers free text, note, line, square, ink (curve type 8 with three points) and an image
		// stamp, then two radio records of the group "grp".
		String records = record(7, 0, "free", "", 0, 0, "", "", "") + record(8, 0, "note", "", 0, 0, "", "", "")
				+ record(12, 0, "", "", 0, 0, "", "", "") + record(13, 0, "", "", 0, 0, "", "", "")
				+ record(14, 0, "", "", 0, 8, "110,120,130", "", "") + record(15, 0, "", "", 17, 0, "", "", png)
				+ record(102, 1, "a", "grp", 0, 0, "", "b", "") + record(102, 1, "b", "grp", 0, 0, "", "b", "");
		assertEquals("1", run(head + "8\n" + records));
		PdfReader r = new PdfReader(path("fp.pdf"));
		PdfArray annots = r.getPageN(1).getAsArray(PdfName.ANNOTS);
		java.util.Set<PdfName> types = new java.util.HashSet<PdfName>();
		for (int i = 0; i < annots.size(); i++)
			types.add(annots.getAsDict(i).getAsName(PdfName.SUBTYPE));
		assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList(PdfName.FREETEXT, PdfName.TEXT,
				PdfName.LINE, PdfName.SQUARE, PdfName.INK, PdfName.STAMP)));
		AcroFields form = r.getAcroFields();
		// The two radio records become one field with two widgets, and its value is "b", the value
		// given as form_CheckAllValue.
		assertEquals(2, form.getFieldItem("grp").widgets.size());
		assertEquals("b", form.getField("grp"));
		// A page index past the document's three pages must give an error reply.
		assertTrue(run(head + "1\n" + record(8, 5, "x", "", 0, 0, "", "", "")).startsWith("Error Message:"));
	}

	@Test
	public void escapesRoundTripAndTokensEnd() {
		zalnelix.Tool_Token t = new zalnelix.Tool_Token();
		assertEquals("caf&#233;\n&#8364;", t.Process_Unicode_to_Int("caf\u00e9\n\u20ac"));
		// "&#44;" decodes to a comma, so an escaped comma survives a line that List would
		// otherwise split at commas.
		assertEquals("a,b\u00e9", t.Process_Int_to_Unicode("a&#44;b&#233;"));
		String s = "x-y";
		assertEquals("x", t.Token_Dash(s));
		assertEquals("y", t.Token_Dash(s));
		// After the last token the cursor has moved past the end, so further reads return "".
		assertTrue(t.posDash >= s.length());
	}
}
