package go.mobileapi.gojni;

public final class R {}
