/*
 * Holds a table of int constants and int[] arrays of ids, with no methods, so every read happens
 * in code that names these fields through the class. The CONST_ values run from 0 to 71 and many
 * repeat, written sometimes in decimal and sometimes in hex, so a constant's number means
 * something only against the array it indexes. Each non-empty STYLEABLE_ array lists its ids in
 * ascending order with no repeats, while STYLEABLE_4 and STYLEABLE_14 are empty. The same id often
 * sits at different positions in different arrays, so an index is never portable from one array to
 * another. The class is declared abstract, so it cannot be created with new.
 */
package app.resources;

/**
 * Styleable attribute id arrays and the attribute indices into them.
 */
public abstract class ResourceIds {
	/**
	 * Every CONST_ field is a static final int with a constant initializer, so the compiler copies
	 * its value into each class that reads it instead of loading the field at run time. Changing a
	 * value here, for example CONST_1 from 17, leaves already compiled callers using the old
	 * number until they are recompiled too. Reading one of these constants also does not start
	 * initialization of this class, while reading any STYLEABLE_ array does.
	 */
	public static final int CONST_1 = 17;
	/**
	 * At 41 this value fits only an array of at least 42 entries: STYLEABLE_29 has exactly 42, so
	 * 41 would be its last valid index, while STYLEABLE_1 has 29 entries and reading index 41
	 * there throws ArrayIndexOutOfBoundsException.
	 */
	public static final int CONST_2 = 41;
	/**
	 * A value of 0 selects the first entry of any non-empty array in the class; it is out of range
	 * only for the two empty arrays, STYLEABLE_4 and STYLEABLE_14, where reading index 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int CONST_3 = 0;
	public static final int CONST_4 = 4;
	/**
	 * The hex literal 0x4 is the same int as the decimal 4 held by CONST_4 just above; the
	 * notation changes nothing in the stored value, so comparing the two constants with == yields
	 * true.
	 */
	public static final int CONST_5 = 0x4;
	public static final int CONST_6 = 0x8;
	/**
	 * 0x10 is 16 in decimal, so this constant equals CONST_184 (also written 0x10) and CONST_239,
	 * CONST_249, CONST_284 and CONST_412 (written 16).
	 */
	public static final int CONST_7 = 0x10;
	/**
	 * An index of 70 needs an array of at least 71 entries. STYLEABLE_19 (111 entries),
	 * STYLEABLE_66 (76) and STYLEABLE_132 (72) are long enough, whereas STYLEABLE_29 (42) or
	 * STYLEABLE_1 (29) would throw on a read at this position.
	 */
	public static final int CONST_8 = 70;
	public static final int CONST_9 = 18;
	public static final int CONST_10 = 1;
	public static final int CONST_11 = 5;
	public static final int CONST_12 = 0x5;
	public static final int CONST_13 = 0x9;
	/**
	 * 0x11 is 17, the same value as CONST_1 at the top and CONST_247, so these three are equal
	 * despite their different spellings.
	 */
	public static final int CONST_14 = 0x11;
	/**
	 * 71 is the largest value among all the CONST_ fields. STYLEABLE_132 has 72 entries, which
	 * makes 71 exactly its last valid index; one more would run past the end.
	 */
	public static final int CONST_15 = 71;
	public static final int CONST_16 = 19;
	public static final int CONST_17 = 0;
	public static final int CONST_18 = 2;
	public static final int CONST_19 = 0x6;
	/**
	 * CONST_19 and CONST_20 both hold 0x6, that is 6. As compile-time constants they can serve as
	 * switch case labels, but placing both in the same switch is rejected as a duplicate label,
	 * because the compiler compares the values and not the field names.
	 */
	public static final int CONST_20 = 0x6;
	public static final int CONST_21 = 0xa;
	public static final int CONST_22 = 0x12;
	/**
	 * 20 here and the 0x14 of CONST_36 below are the same int, so either can stand for the other
	 * anywhere an int is read.
	 */
	public static final int CONST_23 = 20;
	public static final int CONST_24 = 1;
	public static final int CONST_25 = 3;
	public static final int CONST_26 = 7;
	public static final int CONST_27 = 0x7;
	public static final int CONST_28 = 0xb;
	public static final int CONST_29 = 0x13;
	public static final int CONST_30 = 0;
	public static final int CONST_31 = 21;
	public static final int CONST_32 = 2;
	public static final int CONST_33 = 8;
	public static final int CONST_34 = 0x8;
	public static final int CONST_35 = 0xc;
	/**
	 * 0x14 is 20, matching CONST_23 a few lines up as well as CONST_263 and CONST_269 further
	 * down.
	 */
	public static final int CONST_36 = 0x14;
	public static final int CONST_37 = 1;
	/**
	 * 23 is also the value of CONST_58 and of CONST_126, which is spelled 0x17; the three compare
	 * equal.
	 */
	public static final int CONST_38 = 23;
	public static final int CONST_39 = 3;
	public static final int CONST_40 = 9;
	public static final int CONST_41 = 0x9;
	public static final int CONST_42 = 0xd;
	public static final int CONST_43 = 0x15;
	public static final int CONST_44 = 2;
	public static final int CONST_45 = 0;
	public static final int CONST_46 = 4;
	public static final int CONST_47 = 0;
	public static final int CONST_48 = 0;
	/**
	 * 0xe is 14 in decimal, equal to CONST_164, CONST_221 and CONST_233.
	 */
	public static final int CONST_49 = 0xe;
	public static final int CONST_50 = 0x16;
	public static final int CONST_51 = 1;
	public static final int CONST_52 = 5;
	public static final int CONST_53 = 1;
	public static final int CONST_54 = 1;
	public static final int CONST_55 = 0;
	public static final int CONST_56 = 0;
	/**
	 * 0xf is 15, the same as CONST_174, CONST_230, CONST_242 and CONST_418.
	 */
	public static final int CONST_57 = 0xf;
	public static final int CONST_58 = 23;
	public static final int CONST_59 = 2;
	public static final int CONST_60 = 6;
	public static final int CONST_61 = 2;
	public static final int CONST_62 = 1;
	public static final int CONST_63 = 1;
	public static final int CONST_64 = 0x10;
	public static final int CONST_65 = 24;
	public static final int CONST_66 = 3;
	public static final int CONST_67 = 3;
	public static final int CONST_68 = 0;
	public static final int CONST_69 = 3;
	public static final int CONST_70 = 2;
	public static final int CONST_71 = 2;
	public static final int CONST_72 = 0x11;
	/**
	 * 25 equals 0x19, which is how CONST_143 and CONST_305 write it.
	 */
	public static final int CONST_73 = 25;
	public static final int CONST_74 = 4;
	public static final int CONST_75 = 1;
	public static final int CONST_76 = 4;
	public static final int CONST_77 = 3;
	public static final int CONST_78 = 0;
	public static final int CONST_79 = 3;
	public static final int CONST_80 = 0x12;
	public static final int CONST_81 = 26;
	public static final int CONST_82 = 5;
	public static final int CONST_83 = 0;
	public static final int CONST_84 = 2;
	public static final int CONST_85 = 5;
	public static final int CONST_86 = 4;
	public static final int CONST_87 = 1;
	public static final int CONST_88 = 4;
	public static final int CONST_89 = 0x13;
	public static final int CONST_90 = 27;
	public static final int CONST_91 = 6;
	public static final int CONST_92 = 0;
	public static final int CONST_93 = 1;
	public static final int CONST_94 = 3;
	public static final int CONST_95 = 5;
	public static final int CONST_96 = 2;
	public static final int CONST_97 = 5;
	public static final int CONST_98 = 0x14;
	public static final int CONST_99 = 28;
	public static final int CONST_100 = 7;
	public static final int CONST_101 = 1;
	public static final int CONST_102 = 4;
	public static final int CONST_103 = 0;
	public static final int CONST_104 = 6;
	public static final int CONST_105 = 3;
	public static final int CONST_106 = 6;
	public static final int CONST_107 = 0x15;
	public static final int CONST_108 = 29;
	public static final int CONST_109 = 8;
	public static final int CONST_110 = 2;
	public static final int CONST_111 = 0;
	public static final int CONST_112 = 5;
	public static final int CONST_113 = 1;
	public static final int CONST_114 = 7;
	public static final int CONST_115 = 4;
	public static final int CONST_116 = 9;
	public static final int CONST_117 = 0x16;
	public static final int CONST_118 = 30;
	public static final int CONST_119 = 9;
	public static final int CONST_120 = 3;
	public static final int CONST_121 = 1;
	public static final int CONST_122 = 6;
	public static final int CONST_123 = 2;
	/**
	 * An index of 11 needs at least 12 entries; STYLEABLE_110 and STYLEABLE_113 have exactly 12,
	 * so 11 is their last position, while STYLEABLE_79 (11 entries) stops at 10.
	 */
	public static final int CONST_124 = 11;
	public static final int CONST_125 = 10;
	public static final int CONST_126 = 0x17;
	public static final int CONST_127 = 31;
	public static final int CONST_128 = 10;
	public static final int CONST_129 = 4;
	public static final int CONST_130 = 2;
	public static final int CONST_131 = 7;
	public static final int CONST_132 = 3;
	public static final int CONST_133 = 12;
	public static final int CONST_134 = 0;
	public static final int CONST_135 = 0x18;
	public static final int CONST_136 = 32;
	public static final int CONST_137 = 11;
	public static final int CONST_138 = 5;
	/**
	 * 28 is the last valid index of STYLEABLE_1, whose 29 entries occupy positions 0 to 28; any
	 * larger value read against that array throws.
	 */
	public static final int CONST_139 = 28;
	public static final int CONST_140 = 4;
	public static final int CONST_141 = 1;
	public static final int CONST_142 = 2;
	public static final int CONST_143 = 0x19;
	public static final int CONST_144 = 33;
	public static final int CONST_145 = 12;
	public static final int CONST_146 = 6;
	public static final int CONST_147 = 0;
	public static final int CONST_148 = 29;
	public static final int CONST_149 = 5;
	public static final int CONST_150 = 0;
	public static final int CONST_151 = 2;
	public static final int CONST_152 = 3;
	/**
	 * 0x1a is 26, equal to CONST_81 earlier and to CONST_312, which is written 0x1a as well.
	 */
	public static final int CONST_153 = 0x1a;
	public static final int CONST_154 = 34;
	public static final int CONST_155 = 13;
	public static final int CONST_156 = 7;
	public static final int CONST_157 = 1;
	public static final int CONST_158 = 30;
	public static final int CONST_159 = 6;
	public static final int CONST_160 = 1;
	public static final int CONST_161 = 3;
	public static final int CONST_162 = 4;
	public static final int CONST_163 = 35;
	public static final int CONST_164 = 14;
	public static final int CONST_165 = 8;
	public static final int CONST_166 = 2;
	public static final int CONST_167 = 31;
	public static final int CONST_168 = 7;
	public static final int CONST_169 = 2;
	public static final int CONST_170 = 4;
	public static final int CONST_171 = 5;
	public static final int CONST_172 = 0;
	public static final int CONST_173 = 36;
	public static final int CONST_174 = 15;
	public static final int CONST_175 = 9;
	public static final int CONST_176 = 3;
	public static final int CONST_177 = 32;
	public static final int CONST_178 = 8;
	public static final int CONST_179 = 3;
	public static final int CONST_180 = 5;
	public static final int CONST_181 = 6;
	public static final int CONST_182 = 1;
	public static final int CONST_183 = 37;
	public static final int CONST_184 = 0x10;
	public static final int CONST_185 = 10;
	public static final int CONST_186 = 4;
	/**
	 * An index of 35 needs 36 entries or more; STYLEABLE_49 qualifies (37 entries) but
	 * STYLEABLE_101, with 35 entries and a last index of 34, does not.
	 */
	public static final int CONST_187 = 35;
	public static final int CONST_188 = 9;
	public static final int CONST_189 = 4;
	public static final int CONST_190 = 6;
	public static final int CONST_191 = 2;
	public static final int CONST_192 = 38;
	public static final int CONST_193 = 0x11;
	public static final int CONST_194 = 11;
	public static final int CONST_195 = 5;
	public static final int CONST_196 = 36;
	public static final int CONST_197 = 10;
	public static final int CONST_198 = 6;
	public static final int CONST_199 = 7;
	public static final int CONST_200 = 3;
	public static final int CONST_201 = 39;
	public static final int CONST_202 = 0x12;
	public static final int CONST_203 = 12;
	public static final int CONST_204 = 6;
	public static final int CONST_205 = 11;
	public static final int CONST_206 = 7;
	public static final int CONST_207 = 8;
	public static final int CONST_208 = 4;
	public static final int CONST_209 = 40;
	public static final int CONST_210 = 0x13;
	public static final int CONST_211 = 13;
	public static final int CONST_212 = 7;
	public static final int CONST_213 = 0;
	public static final int CONST_214 = 12;
	public static final int CONST_215 = 8;
	public static final int CONST_216 = 9;
	public static final int CONST_217 = 0;
	public static final int CONST_218 = 5;
	public static final int CONST_219 = 41;
	public static final int CONST_220 = 0x14;
	public static final int CONST_221 = 14;
	public static final int CONST_222 = 8;
	public static final int CONST_223 = 13;
	public static final int CONST_224 = 9;
	public static final int CONST_225 = 10;
	public static final int CONST_226 = 1;
	public static final int CONST_227 = 6;
	public static final int CONST_228 = 42;
	public static final int CONST_229 = 0x15;
	public static final int CONST_230 = 15;
	public static final int CONST_231 = 9;
	public static final int CONST_232 = 0;
	public static final int CONST_233 = 14;
	public static final int CONST_234 = 10;
	public static final int CONST_235 = 11;
	public static final int CONST_236 = 2;
	public static final int CONST_237 = 7;
	public static final int CONST_238 = 43;
	public static final int CONST_239 = 16;
	public static final int CONST_240 = 10;
	public static final int CONST_241 = 1;
	public static final int CONST_242 = 15;
	public static final int CONST_243 = 12;
	public static final int CONST_244 = 3;
	public static final int CONST_245 = 8;
	public static final int CONST_246 = 44;
	public static final int CONST_247 = 17;
	public static final int CONST_248 = 11;
	public static final int CONST_249 = 16;
	public static final int CONST_250 = 13;
	public static final int CONST_251 = 4;
	public static final int CONST_252 = 9;
	public static final int CONST_253 = 45;
	public static final int CONST_254 = 18;
	public static final int CONST_255 = 12;
	public static final int CONST_256 = 19;
	public static final int CONST_257 = 5;
	public static final int CONST_258 = 10;
	public static final int CONST_259 = 46;
	public static final int CONST_260 = 0;
	public static final int CONST_261 = 19;
	public static final int CONST_262 = 13;
	/**
	 * 0x14 is 20; CONST_269 below holds the same 0x14, and decimal 20 appears in CONST_23, so all
	 * of them are interchangeable as numbers.
	 */
	public static final int CONST_263 = 0x14;
	public static final int CONST_264 = 0;
	public static final int CONST_265 = 6;
	public static final int CONST_266 = 12;
	public static final int CONST_267 = 47;
	public static final int CONST_268 = 1;
	public static final int CONST_269 = 0x14;
	public static final int CONST_270 = 14;
	public static final int CONST_271 = 0;
	public static final int CONST_272 = 0x15;
	public static final int CONST_273 = 1;
	public static final int CONST_274 = 7;
	public static final int CONST_275 = 14;
	public static final int CONST_276 = 48;
	public static final int CONST_277 = 2;
	public static final int CONST_278 = 0x15;
	public static final int CONST_279 = 15;
	public static final int CONST_280 = 1;
	public static final int CONST_281 = 8;
	public static final int CONST_282 = 49;
	public static final int CONST_283 = 0x16;
	public static final int CONST_284 = 16;
	public static final int CONST_285 = 2;
	public static final int CONST_286 = 0;
	public static final int CONST_287 = 0;
	public static final int CONST_288 = 9;
	public static final int CONST_289 = 0;
	public static final int CONST_290 = 50;
	public static final int CONST_291 = 0;
	public static final int CONST_292 = 0x17;
	public static final int CONST_293 = 17;
	public static final int CONST_294 = 1;
	public static final int CONST_295 = 1;
	public static final int CONST_296 = 51;
	public static final int CONST_297 = 1;
	public static final int CONST_298 = 0x18;
	public static final int CONST_299 = 18;
	public static final int CONST_300 = 2;
	public static final int CONST_301 = 0;
	public static final int CONST_302 = 52;
	public static final int CONST_303 = 0;
	public static final int CONST_304 = 2;
	public static final int CONST_305 = 0x19;
	public static final int CONST_306 = 19;
	public static final int CONST_307 = 3;
	public static final int CONST_308 = 1;
	public static final int CONST_309 = 53;
	public static final int CONST_310 = 1;
	public static final int CONST_311 = 3;
	public static final int CONST_312 = 0x1a;
	public static final int CONST_313 = 20;
	public static final int CONST_314 = 0;
	public static final int CONST_315 = 0;
	public static final int CONST_316 = 2;
	public static final int CONST_317 = 54;
	public static final int CONST_318 = 2;
	public static final int CONST_319 = 4;
	/**
	 * 27 fits STYLEABLE_129 and STYLEABLE_132, but not an array like STYLEABLE_24, whose 24
	 * entries end at index 23.
	 */
	public static final int CONST_320 = 27;
	public static final int CONST_321 = 0x15;
	public static final int CONST_322 = 1;
	public static final int CONST_323 = 1;
	public static final int CONST_324 = 3;
	public static final int CONST_325 = 55;
	public static final int CONST_326 = 3;
	public static final int CONST_327 = 5;
	public static final int CONST_328 = 28;
	public static final int CONST_329 = 0x16;
	public static final int CONST_330 = 2;
	public static final int CONST_331 = 2;
	public static final int CONST_332 = 4;
	public static final int CONST_333 = 56;
	public static final int CONST_334 = 4;
	public static final int CONST_335 = 6;
	public static final int CONST_336 = 29;
	public static final int CONST_337 = 0x17;
	public static final int CONST_338 = 3;
	public static final int CONST_339 = 5;
	public static final int CONST_340 = 57;
	public static final int CONST_341 = 5;
	public static final int CONST_342 = 7;
	public static final int CONST_343 = 30;
	public static final int CONST_344 = 4;
	public static final int CONST_345 = 0;
	public static final int CONST_346 = 6;
	public static final int CONST_347 = 58;
	public static final int CONST_348 = 6;
	public static final int CONST_349 = 8;
	public static final int CONST_350 = 31;
	public static final int CONST_351 = 0;
	public static final int CONST_352 = 6;
	public static final int CONST_353 = 1;
	public static final int CONST_354 = 7;
	public static final int CONST_355 = 59;
	public static final int CONST_356 = 7;
	public static final int CONST_357 = 9;
	public static final int CONST_358 = 32;
	public static final int CONST_359 = 1;
	public static final int CONST_360 = 7;
	public static final int CONST_361 = 2;
	public static final int CONST_362 = 0;
	public static final int CONST_363 = 0;
	public static final int CONST_364 = 8;
	/**
	 * 62 lies beyond the end of most arrays here; among them only longer tables such as
	 * STYLEABLE_19 (111 entries) and STYLEABLE_132 (72) can be read at this position without an
	 * exception.
	 */
	public static final int CONST_365 = 62;
	public static final int CONST_366 = 8;
	public static final int CONST_367 = 10;
	public static final int CONST_368 = 33;
	public static final int CONST_369 = 8;
	public static final int CONST_370 = 1;
	public static final int CONST_371 = 9;
	public static final int CONST_372 = 63;
	public static final int CONST_373 = 11;
	public static final int CONST_374 = 34;
	public static final int CONST_375 = 9;
	public static final int CONST_376 = 2;
	public static final int CONST_377 = 10;
	public static final int CONST_378 = 64;
	public static final int CONST_379 = 12;
	public static final int CONST_380 = 35;
	public static final int CONST_381 = 0;
	public static final int CONST_382 = 3;
	public static final int CONST_383 = 11;
	public static final int CONST_384 = 65;
	public static final int CONST_385 = 0;
	public static final int CONST_386 = 13;
	public static final int CONST_387 = 36;
	public static final int CONST_388 = 0;
	public static final int CONST_389 = 1;
	public static final int CONST_390 = 0;
	public static final int CONST_391 = 4;
	public static final int CONST_392 = 12;
	public static final int CONST_393 = 66;
	public static final int CONST_394 = 1;
	public static final int CONST_395 = 14;
	public static final int CONST_396 = 37;
	public static final int CONST_397 = 1;
	public static final int CONST_398 = 2;
	public static final int CONST_399 = 1;
	public static final int CONST_400 = 5;
	public static final int CONST_401 = 13;
	public static final int CONST_402 = 67;
	public static final int CONST_403 = 2;
	public static final int CONST_404 = 15;
	public static final int CONST_405 = 39;
	public static final int CONST_406 = 2;
	public static final int CONST_407 = 3;
	public static final int CONST_408 = 2;
	public static final int CONST_409 = 6;
	public static final int CONST_410 = 14;
	public static final int CONST_411 = 68;
	public static final int CONST_412 = 16;
	public static final int CONST_413 = 40;
	public static final int CONST_414 = 3;
	public static final int CONST_415 = 4;
	public static final int CONST_416 = 3;
	public static final int CONST_417 = 7;
	public static final int CONST_418 = 15;
	/**
	 * CONST_419 is the last int constant; the STYLEABLE_ arrays follow, and because static field
	 * initializers run in source order during class initialization, each array is built in the
	 * order written.
	 */
	public static final int CONST_419 = 69;
	/**
	 * STYLEABLE_1 holds 29 ids spread over two source lines, so valid indices run from 0 to 28.
	 * Like every array here it keeps ascending order; inserting an id in the middle moves every
	 * later id up by one position, so any index that pointed past the insertion point would then
	 * select a different id.
	 */
	public static final int[] STYLEABLE_1 = { 2130968668, 2130968676, 2130968677, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969056, 2130969090, 2130969091, 2130969131,
			2130969299, 2130969307, 2130969315, 2130969316, 2130969320, 2130969340, 2130969370, 2130969511, 2130969713, 2130969784, 2130969804, 2130969805, 2130970013, 2130970017, 2130970167, 2130970181 };
	/**
	 * A one-entry array, so 0 is the only valid index. Its id 16842931 is also the first entry of
	 * STYLEABLE_43, STYLEABLE_68 and STYLEABLE_101, which shows that the same id can open several
	 * arrays.
	 */
	public static final int[] STYLEABLE_2 = { 16842931 };
	/**
	 * The single id 16843071 appears again at index 0 of STYLEABLE_27 but at index 11 of
	 * STYLEABLE_38, so one id maps to different positions depending on which array is read.
	 */
	public static final int[] STYLEABLE_3 = { 16843071 };
	/**
	 * An empty array has length 0: a loop over it runs zero times, and any index throws
	 * ArrayIndexOutOfBoundsException. Each {} creates its own array object, so STYLEABLE_4 ==
	 * STYLEABLE_14 is false even though both are empty.
	 */
	public static final int[] STYLEABLE_4 = {};
	public static final int[] STYLEABLE_5 = { 2130968668, 2130968676, 2130968907, 2130969299, 2130970017, 2130970181 };
	public static final int[] STYLEABLE_6 = { 2130969164, 2130969348 };
	public static final int[] STYLEABLE_7 = { 16842994, 2130968751, 2130968754, 2130969500, 2130969501, 2130969709, 2130969939, 2130969958 };
	/**
	 * STYLEABLE_8 and STYLEABLE_123 list the same six ids in the same order, yet each initializer
	 * builds a separate array. == between them is false while java.util.Arrays.equals returns
	 * true, and editing one initializer leaves the other unchanged.
	 */
	public static final int[] STYLEABLE_8 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	/**
	 * STYLEABLE_9 and STYLEABLE_10 both contain 16843161, at index 1 here and at index 0 in the
	 * next array; STYLEABLE_124 holds it alone at index 0.
	 */
	public static final int[] STYLEABLE_9 = { 16842960, 16843161 };
	public static final int[] STYLEABLE_10 = { 16843161, 16843849, 16843850, 16843851 };
	public static final int[] STYLEABLE_11 = { 16842964, 16843919, 16844096, 2130969131, 2130969165, 2130969486, 2130969487, 2130969488, 2130970002 };
	public static final int[] STYLEABLE_12 = { 2130969993, 2130969994, 2130969998, 2130969999 };
	public static final int[] STYLEABLE_13 = { 2130969481, 2130969482, 2130969483 };
	public static final int[] STYLEABLE_14 = {};
	public static final int[] STYLEABLE_15 = { 16843033, 2130969982, 2130970163, 2130970164 };
	public static final int[] STYLEABLE_16 = { 16843074, 2130970153, 2130970154, 2130970155 };
	public static final int[] STYLEABLE_17 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
	public static final int[] STYLEABLE_18 = { 16842804, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130969110, 2130969111, 2130969112, 2130969113, 2130969115, 2130969116, 2130969117,
			2130969118, 2130969135, 2130969227, 2130969266, 2130969275, 2130969398, 2130969491, 2130970067, 2130970123 };
	/**
	 * STYLEABLE_19 is one of the longest arrays, with 111 ids across nine source lines, so indices
	 * 0 to 110 are valid. Counting positions by hand is error-prone at this size; a changed entry
	 * in an early line shifts every position after it.
	 */
	public static final int[] STYLEABLE_19 = { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589,
			2130968590, 2130968591, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
			2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968617, 2130968626, 2130968627, 2130968628, 2130968629, 2130968659, 2130968721, 2130968743, 2130968744, 2130968745, 2130968746,
			2130968747, 2130968756, 2130968757, 2130968846, 2130968857, 2130968920, 2130968921, 2130968922, 2130968924, 2130968925, 2130968926, 2130968927, 2130968952, 2130968954, 2130968976, 2130969023,
			2130969080, 2130969085, 2130969086, 2130969093, 2130969098, 2130969122, 2130969123, 2130969127, 2130969128, 2130969130, 2130969315, 2130969334, 2130969496, 2130969497, 2130969498, 2130969499,
			2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969753, 2130969754, 2130969755, 2130969783, 2130969785, 2130969812, 2130969815,
			2130969816, 2130969817, 2130969854, 2130969864, 2130969866, 2130969867, 2130969970, 2130969971, 2130970030, 2130970090, 2130970092, 2130970093, 2130970094, 2130970096, 2130970097, 2130970098,
			2130970099, 2130970111, 2130970112, 2130970187, 2130970188, 2130970190, 2130970191, 2130970242, 2130970257, 2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264,
			2130970265, 2130970266 };
	public static final int[] STYLEABLE_20 = { 2130968669, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692,
			2130968693, 2130968694, 2130969317, 2130969318, 2130969568, 2130969721, 2130969723, 2130970240, 2130970241 };
	public static final int[] STYLEABLE_21 = { 16843065, 2130969304, 2130969342, 2130969624, 2130969931, 2130969933, 2130970203, 2130970206, 2130970211 };
	public static final int[] STYLEABLE_22 = { 2130968624, 2130968678, 2130969131, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969308, 2130969579, 2130969712,
			2130969739, 2130969741, 2130969742, 2130969827 };
	public static final int[] STYLEABLE_23 = { 16843072, 2130968997, 2130969364 };
	public static final int[] STYLEABLE_24 = { 16843039, 16843040, 16843840, 2130968678, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968709, 2130968710, 2130968711, 2130968712,
			2130969288, 2130969516, 2130969517, 2130969518, 2130969739, 2130969741, 2130969742, 2130969745, 2130969897, 2130969905, 2130969930 };
	public static final int[] STYLEABLE_25 = { 2130968634 };
	public static final int[] STYLEABLE_26 = { 2130969811, 2130969928 };
	/**
	 * Thirteen entries, valid from 0 to 12; its first id, 16843071, is the single entry of
	 * STYLEABLE_3.
	 */
	public static final int[] STYLEABLE_27 = { 16843071, 16843072, 2130968820, 2130968821, 2130968822, 2130968824, 2130968825, 2130968826, 2130969013, 2130969014, 2130969016, 2130969017, 2130969019 };
	public static final int[] STYLEABLE_28 = { 16843016, 2130968843, 2130968844, 2130968845 };
	/**
	 * STYLEABLE_29 holds 42 ids, valid from 0 to 41; the last index equals the value of CONST_2.
	 */
	public static final int[] STYLEABLE_29 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968849, 2130968850, 2130968854, 2130968855, 2130968858, 2130968859, 2130968860,
			2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968873, 2130968874, 2130968875, 2130968877, 2130968900, 2130968901, 2130968902, 2130968903, 2130968904,
			2130968905, 2130968906, 2130969151, 2130969305, 2130969321, 2130969326, 2130969831, 2130969897, 2130969905, 2130969935, 2130970113, 2130970130 };
	public static final int[] STYLEABLE_30 = { 2130968848, 2130968869, 2130968870, 2130968871, 2130969868, 2130969959, 2130969961 };
	public static final int[] STYLEABLE_31 = { 2130969343, 2130969345, 2130969346 };
	public static final int[] STYLEABLE_32 = { 2130968896, 2130968899 };
	public static final int[] STYLEABLE_33 = { 2130968897, 2130969547, 2130969870 };
	public static final int[] STYLEABLE_34 = { 2130968911, 2130968912, 2130968913, 2130969021, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969189,
			2130969277, 2130969573, 2130969841, 2130969843, 2130970003, 2130970167, 2130970169, 2130970170, 2130970177, 2130970180, 2130970186 };
	public static final int[] STYLEABLE_35 = { 2130969408, 2130969409 };
	public static final int[] STYLEABLE_36 = { 16843173, 16843551, 16844359, 2130968635, 2130969394 };
	public static final int[] STYLEABLE_37 = { 16843015, 2130968748, 2130968758, 2130968759 };
	/**
	 * STYLEABLE_38 holds 124 ids across eight source lines, so indices 0 to 123 are valid.
	 */
	public static final int[] STYLEABLE_38 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552,
			16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968646, 2130968698, 2130968699, 2130968700, 2130968840,
			2130969002, 2130969003, 2130969109, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
			2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969295, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419,
			2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435,
			2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451,
			2130969452, 2130969453, 2130969454, 2130969455, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969472, 2130969485, 2130969675,
			2130969676, 2130969763, 2130969772, 2130969781, 2130969806, 2130969807, 2130969808, 2130970214, 2130970216, 2130970218, 2130970247 };
	/**
	 * STYLEABLE_39 shares many ids with STYLEABLE_38 but adds 16842965 through 16842969 near the
	 * start, so a common id such as 16843039 sits at index 14 here and at index 9 in STYLEABLE_38.
	 */
	public static final int[] STYLEABLE_39 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
			16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968698, 2130968699, 2130968700, 2130968840, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885,
			2130968999, 2130969002, 2130969003, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258,
			2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969295, 2130969401, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418,
			2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434,
			2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
			2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969472, 2130969480,
			2130969485 };
	public static final int[] STYLEABLE_40 = { 2130969005, 2130969777 };
	public static final int[] STYLEABLE_41 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190,
			16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968643, 2130968646, 2130968698, 2130968699,
			2130968700, 2130968840, 2130968998, 2130969002, 2130969003, 2130969078, 2130969109, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254,
			2130969255, 2130969256, 2130969257, 2130969258, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969295, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415,
			2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969429, 2130969430, 2130969431, 2130969432,
			2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448,
			2130969449, 2130969450, 2130969452, 2130969453, 2130969454, 2130969455, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969472,
			2130969485, 2130969675, 2130969676, 2130969763, 2130969772, 2130969781, 2130969808, 2130970216, 2130970218 };
	public static final int[] STYLEABLE_42 = { 2130969393, 2130970001 };
	public static final int[] STYLEABLE_43 = { 16842931, 2130969404, 2130969405, 2130969407, 2130969456, 2130969470, 2130969471 };
	public static final int[] STYLEABLE_44 = { 2130968657, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969620 };
	public static final int[] STYLEABLE_45 = { 2130968655, 2130968656, 2130968695, 2130968919, 2130969114, 2130969286, 2130969969, 2130970138 };
	public static final int[] STYLEABLE_46 = { 2130969131 };
	public static final int[] STYLEABLE_47 = { 2130968910, 2130969131, 2130969182, 2130969183, 2130969305, 2130969935, 2130969950 };
	/**
	 * Two entries; its first id, 2130968701, is the whole content of STYLEABLE_50, where it sits
	 * at index 0 as well.
	 */
	public static final int[] STYLEABLE_48 = { 2130968701, 2130968702 };
	public static final int[] STYLEABLE_49 = { 16842766, 2130968678, 2130968679, 2130968720, 2130969131, 2130969151, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203,
			2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969305,
			2130969319, 2130969572, 2130969802, 2130969831, 2130969897, 2130969905, 2130969935, 2130970228 };
	public static final int[] STYLEABLE_50 = { 2130968701 };
	public static final int[] STYLEABLE_51 = { 2130969381, 2130969492 };
	public static final int[] STYLEABLE_52 = { 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273 };
	public static final int[] STYLEABLE_53 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969265, 2130969274, 2130969275, 2130969276, 2130970224 };
	public static final int[] STYLEABLE_54 = { 16843017, 16843264, 2130969280 };
	/**
	 * STYLEABLE_55 has three ids and STYLEABLE_56 is the same list without the middle one, so
	 * 16842961 is at index 2 here but at index 1 in the next array.
	 */
	public static final int[] STYLEABLE_55 = { 16842755, 16842960, 16842961 };
	public static final int[] STYLEABLE_56 = { 16842755, 16842961 };
	public static final int[] STYLEABLE_57 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
	public static final int[] STYLEABLE_58 = { 16843173, 16844052 };
	public static final int[] STYLEABLE_59 = { 2130968637, 2130968713, 2130968741, 2130969022, 2130969047, 2130969335, 2130969336, 2130969337, 2130969338, 2130969735, 2130969833, 2130969834, 2130969835,
			2130970249 };
	public static final int[] STYLEABLE_60 = { 2130969516, 2130969517, 2130969518, 2130969739, 2130969741, 2130969742, 2130969745 };
	public static final int[] STYLEABLE_61 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969049, 2130969282, 2130969675,
			2130969677, 2130970214, 2130970216, 2130970218 };
	/**
	 * STYLEABLE_62 and STYLEABLE_64 each hold 21 ids and agree on their first 16. From index 16
	 * they diverge: here index 16 is 2130970251, while STYLEABLE_64 has 2130970250 at index 16 and
	 * 2130970251 at index 17.
	 */
	public static final int[] STYLEABLE_62 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969049, 2130969282, 2130969675, 2130969677, 2130970216,
			2130970218, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255 };
	public static final int[] STYLEABLE_63 = { 2130969049, 2130969109, 2130969282, 2130969391, 2130969677, 2130969763, 2130969766, 2130969767, 2130969768, 2130969769, 2130969962, 2130970216 };
	public static final int[] STYLEABLE_64 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969049, 2130969282, 2130969675, 2130969677, 2130970216,
			2130970218, 2130970250, 2130970251, 2130970252, 2130970253, 2130970254 };
	public static final int[] STYLEABLE_65 = { 2130969282, 2130969677, 2130969678, 2130969679, 2130969724, 2130969726, 2130969727, 2130970220, 2130970221, 2130970222, 2130970244, 2130970245, 2130970246 };
	/**
	 * STYLEABLE_66 holds 76 ids, valid from 0 to 75, over five source lines.
	 */
	public static final int[] STYLEABLE_66 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968698, 2130968699, 2130968700, 2130968840, 2130969002,
			2130969003, 2130969295, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423,
			2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439,
			2130969440, 2130969441, 2130969442, 2130969443, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969460,
			2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969472, 2130969485, 2130969570, 2130969575, 2130969623, 2130969627 };
	public static final int[] STYLEABLE_67 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969091, 2130969096, 2130969577, 2130969934 };
	public static final int[] STYLEABLE_68 = { 16842931, 16842996, 16842997, 16843137 };
	public static final int[] STYLEABLE_69 = { 2130969339, 2130969344 };
	public static final int[] STYLEABLE_70 = { 16843436, 16843437 };
	public static final int[] STYLEABLE_71 = { 2130968671, 2130968672, 2130968673, 2130968674 };
	public static final int[] STYLEABLE_72 = { 2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524 };
	public static final int[] STYLEABLE_73 = { 16843296, 16843916, 2130969954, 2130969955, 2130969956, 2130969957 };
	public static final int[] STYLEABLE_74 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968678, 2130968679, 2130969032, 2130969131, 2130969320, 2130969322, 2130969323, 2130969324,
			2130969327, 2130969328, 2130969831, 2130969897, 2130969905, 2130970004, 2130970005, 2130970185 };
	public static final int[] STYLEABLE_75 = { 16842766, 2130968847, 2130969868, 2130969961 };
	public static final int[] STYLEABLE_76 = { 16843277, 2130969060, 2130969061, 2130969062, 2130969063, 2130969719, 2130969814, 2130970267, 2130970268, 2130970269 };
	public static final int[] STYLEABLE_77 = { 16843191, 16843192, 16843193, 16843194, 2130969362, 2130969374, 2130969375, 2130969382, 2130969383, 2130969387 };
	public static final int[] STYLEABLE_78 = { 16843237, 2130968823, 2130968849, 2130968851, 2130968852, 2130968853, 2130968854, 2130969831, 2130969897, 2130969905, 2130969995, 2130970004, 2130970005 };
	public static final int[] STYLEABLE_79 = { 16843015, 2130968748, 2130968750, 2130968752, 2130968753, 2130968758, 2130968839, 2130968856, 2130969154, 2130969161, 2130970230 };
	public static final int[] STYLEABLE_80 = { 2130969996, 2130969997 };
	public static final int[] STYLEABLE_81 = { 2130969092, 2130969094, 2130969095, 2130969097, 2130969399 };
	public static final int[] STYLEABLE_82 = { 2130968758, 2130970230 };
	public static final int[] STYLEABLE_83 = { 2130969897, 2130969905 };
	public static final int[] STYLEABLE_84 = { 2130970141, 2130970142, 2130970143, 2130970207, 2130970208, 2130970209 };
	/**
	 * STYLEABLE_85 and STYLEABLE_86 differ only at index 0; indices 1 and 2 select the same two
	 * ids in both.
	 */
	public static final int[] STYLEABLE_85 = { 16843958, 16844159, 2130969491 };
	public static final int[] STYLEABLE_86 = { 16842804, 16844159, 2130969491 };
	public static final int[] STYLEABLE_87 = { 2130968898, 2130969392 };
	public static final int[] STYLEABLE_88 = { 2130969512, 2130969514, 2130969712, 2130970014, 2130970168 };
	public static final int[] STYLEABLE_89 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
	public static final int[] STYLEABLE_90 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968613,
			2130968615, 2130968636, 2130969006, 2130969327, 2130969328, 2130969722, 2130969932, 2130970193 };
	public static final int[] STYLEABLE_91 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969801, 2130970006 };
	public static final int[] STYLEABLE_92 = { 2130969628, 2130969629, 2130969630, 2130969631, 2130969632, 2130969633 };
	public static final int[] STYLEABLE_93 = { 2130968643, 2130968646, 2130969109, 2130969674, 2130969676, 2130969763, 2130969806, 2130969807, 2130969808, 2130970216 };
	public static final int[] STYLEABLE_94 = { 2130969725, 2130969728 };
	public static final int[] STYLEABLE_95 = { 2130968653, 2130969048, 2130969401, 2130969635, 2130969675, 2130969936 };
	public static final int[] STYLEABLE_96 = { 2130969065, 2130969402 };
	public static final int[] STYLEABLE_97 = { 2130970064, 2130970065, 2130970066 };
	public static final int[] STYLEABLE_98 = { 16843093, 16843097, 16843173, 2130969515, 2130969897 };
	public static final int[] STYLEABLE_99 = { 2130968678, 2130969131, 2130969360, 2130969361, 2130969366, 2130969367, 2130969371, 2130969372, 2130969373, 2130969385, 2130969386, 2130969387, 2130969397,
			2130969578 };
	public static final int[] STYLEABLE_100 = { 2130969298, 2130969369, 2130969580, 2130969739, 2130969745 };
	public static final int[] STYLEABLE_101 = { 16842931, 16842964, 16842973, 16843039, 2130968723, 2130969094, 2130969095, 2130969120, 2130969131, 2130969298, 2130969361, 2130969363, 2130969365,
			2130969366, 2130969367, 2130969368, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969384, 2130969387, 2130969388, 2130969578, 2130969897,
			2130969905, 2130970007, 2130970008, 2130970009, 2130970010, 2130970194 };
	public static final int[] STYLEABLE_102 = { 2130968892, 2130970063 };
	public static final int[] STYLEABLE_103 = { 2130968658, 2130969101, 2130969103, 2130969104, 2130969489, 2130969565, 2130969574, 2130969680, 2130969717, 2130969730, 2130969832, 2130969977, 2130969978,
			2130969979, 2130969980, 2130969981, 2130970198, 2130970199, 2130970200 };
	public static final int[] STYLEABLE_104 = { 16843126, 16843465, 2130969734 };
	public static final int[] STYLEABLE_105 = { 2130969992 };
	public static final int[] STYLEABLE_106 = { 16842972, 16843551, 2130969444, 2130969675, 2130970247 };
	public static final int[] STYLEABLE_107 = { 2130969547 };
	public static final int[] STYLEABLE_108 = { 2130969625, 2130970238 };
	public static final int[] STYLEABLE_109 = { 2130969738, 2130969744 };
	public static final int[] STYLEABLE_110 = { 16842948, 16842987, 16842993, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969403, 2130969830, 2130969968, 2130969983 };
	public static final int[] STYLEABLE_111 = { 2130969352 };
	public static final int[] STYLEABLE_112 = { 2130968708 };
	public static final int[] STYLEABLE_113 = { 16842804, 16843087, 16843088, 2130969069, 2130969071, 2130969131, 2130969279, 2130969306, 2130969712, 2130970004, 2130970005, 2130970165 };
	public static final int[] STYLEABLE_114 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968644, 2130968645, 2130968660, 2130968900, 2130968995, 2130969070, 2130969289,
			2130969298, 2130969306, 2130969329, 2130969400, 2130969809, 2130969810, 2130969850, 2130969851, 2130969853, 2130970011, 2130970021, 2130970229, 2130970248 };
	public static final int[] STYLEABLE_115 = { 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037 };
	public static final int[] STYLEABLE_116 = { 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969897, 2130969905, 2130970004, 2130970005 };
	public static final int[] STYLEABLE_117 = { 16843039, 16843040, 16843840, 2130968678, 2130968703, 2130969026, 2130969897, 2130969905 };
	public static final int[] STYLEABLE_118 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969296, 2130969297, 2130969395, 2130969396, 2130969626, 2130970139, 2130970140, 2130970144, 2130970145,
			2130970146, 2130970150, 2130970151, 2130970152, 2130970156, 2130970157, 2130970158, 2130970203, 2130970204, 2130970205, 2130970210 };
	public static final int[] STYLEABLE_119 = { 2130969964, 2130969965, 2130969966 };
	public static final int[] STYLEABLE_120 = { 16843039, 2130968614, 2130968650, 2130968675, 2130968678, 2130968679, 2130969131, 2130969566, 2130969897, 2130969905 };
	public static final int[] STYLEABLE_121 = { 16842930, 16843126, 16843131, 16843362, 2130969784 };
	public static final int[] STYLEABLE_122 = { 16842960, 2130969004 };
	/**
	 * Same contents as STYLEABLE_8 but a distinct array object, so a change to either initializer
	 * has to be repeated in the other wherever the two are expected to match.
	 */
	public static final int[] STYLEABLE_123 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
	/**
	 * One entry, 16843161, the same id found at index 0 of STYLEABLE_10 and index 1 of
	 * STYLEABLE_9.
	 */
	public static final int[] STYLEABLE_124 = { 16843161 };
	public static final int[] STYLEABLE_125 = { 2130969072 };
	public static final int[] STYLEABLE_126 = { 16843044, 16843045, 16843074, 2130969938, 2130969976, 2130970026, 2130970027, 2130970031, 2130970147, 2130970148, 2130970149, 2130970202, 2130970212, 2130970213 };
	public static final int[] STYLEABLE_127 = { 2130970230 };
	public static final int[] STYLEABLE_128 = { 16842754, 16842994, 16843087 };
	public static final int[] STYLEABLE_129 = { 2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046,
			2130970047, 2130970048, 2130970049, 2130970050, 2130970051, 2130970052, 2130970053, 2130970054, 2130970055, 2130970057, 2130970058, 2130970060, 2130970061, 2130970062 };
	/**
	 * Sixteen ids, valid from 0 to 15; its last two ids also appear as the last two entries of
	 * STYLEABLE_18.
	 */
	public static final int[] STYLEABLE_130 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969266, 2130969275, 2130970067,
			2130970123 };
	public static final int[] STYLEABLE_131 = { 2130970118 };
	/**
	 * STYLEABLE_132 holds 72 ids over five source lines, so indices run from 0 to 71, and 71 is
	 * also the largest CONST_ value in the class.
	 */
	public static final int[] STYLEABLE_132 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736,
			2130968737, 2130968738, 2130968739, 2130968740, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146,
			2130969147, 2130969148, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969162, 2130969163, 2130969166, 2130969300, 2130969301, 2130969302, 2130969303, 2130969311,
			2130969312, 2130969313, 2130969314, 2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969774, 2130969775, 2130969776, 2130969798, 2130969799, 2130969800, 2130969897, 2130969905,
			2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130970018, 2130970019, 2130970020 };
	public static final int[] STYLEABLE_133 = { 16842804, 2130969149, 2130969150 };
	public static final int[] STYLEABLE_134 = { 16842927, 16843072, 2130968749, 2130968908, 2130968909, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011, 2130969012, 2130969511, 2130969513, 2130969567,
			2130969578, 2130969710, 2130969711, 2130969784, 2130970013, 2130970015, 2130970016, 2130970167, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970178, 2130970179 };
	public static final int[] STYLEABLE_135 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968678 };
	public static final int[] STYLEABLE_136 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970214 };
	public static final int[] STYLEABLE_137 = { 16842960, 2130968666, 2130969000, 2130969001, 2130969125, 2130969402, 2130969672, 2130969763, 2130969984, 2130970215, 2130970217 };
	public static final int[] STYLEABLE_138 = { 2130969004, 2130969823, 2130969824, 2130969825, 2130969826 };
	public static final int[] STYLEABLE_139 = { 16842752, 16842970, 2130969740, 2130969743, 2130970137 };
	public static final int[] STYLEABLE_140 = { 16842964, 2130968678, 2130968679 };
	public static final int[] STYLEABLE_141 = { 16842948 };
	/**
	 * STYLEABLE_142 is the last field, with three ascending ids; like the other arrays it is built
	 * once when the class is first initialized and shared by every reader after that.
	 */
	public static final int[] STYLEABLE_142 = { 16842960, 16842994, 16842995 };

}
