package codec;

final class ExtendedEncoder extends BaseEncoder {

  @Override
  int encodeChar(char c, StringBuilder sb) {
    if (c == ' ') {
      sb.append('\u0003');
      return 1;
    }
    if (c >= '0' && c <= '9') {
      sb.append((char) (c - 44));
      return 1;
    }
    if (c >= 'a' && c <= 'z') {
      sb.append((char) (c - 83));
      return 1;
    }
    if (c < ' ') {
      sb.append('\u0000');
      sb.append(c);
      return 2;
    }
    if (c >= '!' && c <= '/') {
      sb.append('\u0001');
      sb.append((char) (c - 33));
      return 2;
    }
    if (c >= ':' && c <= '@') {
      sb.append('\u0001');
      sb.append((char) (c - 43));
      return 2;
    }
    if (c >= '[' && c <= '_') {
      sb.append('\u0001');
      sb.append((char) (c - 69));
      return 2;
    }
    if (c == '`') {
      sb.append('\u0002');
      sb.append((char) (c - 96));
      return 2;
    }
    if (c >= 'A' && c <= 'Z') {
      sb.append('\u0002');
      sb.append((char) (c - 64));
      return 2;
    }
    if (c >= '{' && c <= 127) {
      sb.append('\u0002');
      sb.append((char) (c - 96));
      return 2;
    }
    // Characters above 127: shift prefix, then the character lowered by 128
    sb.append("\u0001\u001E");
    return 2 + encodeChar((char) (c - 128), sb);
  }

  @Override
  public int length() {
    return 2;
  }
}
