package codec;

final class SimpleEncoder extends BaseEncoder {

  @Override
  public void encode(EncodingContext ctx) {
    StringBuilder buffer = new StringBuilder();
    while (ctx.hasMoreCharacters()) {
      char c = ctx.getCurrentChar();
      ctx.pos++;
      encodeChar(c, buffer);
      int count = buffer.length() % 3;
      if (count != 0) {
        continue;
      }
      BaseEncoder.writeNextTriplet(ctx, buffer);
      int newMode = EncoderModes.lookAhead(ctx.getMessage(), ctx.pos, length());
      if (newMode != length()) {
        ctx.signalEncoderChange(0);
        break;
      }
    }
    finish(ctx, buffer);
  }

  @Override
  int encodeChar(char c, StringBuilder sb) {
    switch (c) {
      case ' ':
        sb.append('\u0003');
        return 1;
      case '\r':
        sb.append('\u0000');
        return 1;
      case '*':
        sb.append('\u0001');
        return 1;
      case '>':
        sb.append('\u0002');
        return 1;
    }

    if (c >= '0' && c <= '9') {
      sb.append((char) (c - 44));
    } else if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 51));
    } else {
      EncoderModes.illegalCharacter(c);
    }
    return 1;
  }

  @Override
  public int length() {
    return 3;
  }

  @Override
  void finish(EncodingContext context, StringBuilder buffer) {
    context.updateSymbolInfo();
    int c = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
    int diff = buffer.length();
    context.pos -= diff;
    if (context.getRemainingCharacters() > 1 || c > 1 || context.getRemainingCharacters() != c) {
      context.writeCodeword('þ');
    }
    if (context.getNewEncoding() < 0) {
      context.signalEncoderChange(0);
    }
  }
}
