package unnamed;
public class TmpPropCheckTest { @org.junit.Test public void p() { System.out.println("NETBASE=" + System.getProperty("net.base") + " AD=" + System.getProperty("ad.id")); } }
