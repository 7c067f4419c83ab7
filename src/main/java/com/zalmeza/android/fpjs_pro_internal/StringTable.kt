package com.zalmeza.android.fpjs_pro_internal

/**
 * Each entry is a singleton object, so equality checks against an entry compare the same instance.
 * Because the class is sealed, its direct subclasses can only be declared in the same package and
 * module.
 */
internal sealed class StringTable() {
    /**
     * The names do not give the index. slotIndex returns 244 for ZeroSlot, 1 for SecondSlot and
     * 486 for ThirdSlot, and FirstSlot gets 0. Look a position up through slotIndex, not through
     * the name.
     */
    object ZeroSlot : StringTable()
    object FirstSlot : StringTable()
    object SecondSlot : StringTable()
    object ThirdSlot : StringTable()
    object MixHolder : StringTable()
    object TopSlot : StringTable()
    object EightSlot : StringTable()
    object ThirteenSlot : StringTable()
    object SeventhSlot : StringTable()
    object ShiftHolder : StringTable()
    object KeyHolder : StringTable()
    /**
     * StateMu and StateNu are declared next to each other, but slotIndex gives StateMu 9 and
     * StateNu 86.
     */
    object StateMu : StringTable()
    object StateNu : StringTable()
    companion object {
        /**
         * lazy without a mode argument uses the synchronized mode, so createTableData runs at most
         * once even when several threads read the value at the same time. If it throws, the
         * exception reaches the reader, no value is stored, and the next read runs it again.
         */
        private val lazyInstance: Lazy<TableData> =
            lazy(::createTableData)

        @JvmStatic
        fun lazyHolder(): Lazy<TableData> {
            // This returns the Lazy wrapper, not its value. The table is built only when a caller
            // reads value, and checking isInitialized() does not build it.
            return lazyInstance
        }
    }

    // Maps every entry of the table to its fixed numeric index.
    fun slotIndex(): Int {
        // Each matching branch leaves the let block through return@let with that entry's index.
        // That number becomes the result of slotIndex. The indices returned here run from 0 to
        // 486.
        return 2.let {
            // Every branch compares this against a different object and returns at the first
            // match. The position of a check therefore changes only how many comparisons run,
            // never which number comes back.
            if (this == FirstSlot) return@let 0

            if (this == SecondSlot) return@let 1

            if (this == MixHolder) return@let 2

            if (this == TopSlot) return@let 3

            if (this == EightSlot) return@let 4

            if (this == ThirteenSlot) return@let 5

            if (this == SeventhSlot) return@let 6

            if (this == ShiftHolder) return@let 7

            if (this == KeyHolder) return@let 8

            if (this == StateMu) return@let 9

            if (this == YieldHolder) return@let 10

            if (this == Entry11) return@let 11

            if (this == RangeHolder) return@let 12

            if (this == BufferHolder) return@let 13

            if (this == EntryHolder) return@let 14

            if (this == IterHolder) return@let 15

            if (this == Entry16) return@let 16

            if (this == CursorHolder) return@let 17

            if (this == Entry18) return@let 18

            if (this == NodeHolder) return@let 19

            if (this == WidthHolder) return@let 20

            if (this == LengthHolder) return@let 21

            if (this == Entry22) return@let 22

            if (this == Entry23) return@let 23

            if (this == DepthHolder) return@let 24

            if (this == HashHolder) return@let 25

            if (this == Entry26) return@let 26

            if (this == Entry27) return@let 27

            // The entries at 28 to 37 and later ones such as 434 to 479 mix Outcome objects with
            // EntryN objects. When an EntryN name carries a number, it matches the index returned
            // for it. Other names carry no such link.
            if (this == CursorHiddenOutcome) return@let 28

            if (this == PickCacheOutcome) return@let 29

            if (this == PendingQueueOutcome) return@let 30

            if (this == Entry31) return@let 31

            if (this == WeightedRankOutcome) return@let 32

            if (this == NoteLayerOutcome) return@let 33

            if (this == Entry34) return@let 34

            if (this == Entry35) return@let 35

            if (this == Entry36) return@let 36

            if (this == PivotSampleOutcome) return@let 37

            if (this == StateSlot03) return@let 38

            if (this == Entry39) return@let 39

            if (this == StateSlot05) return@let 40

            if (this == StateSlot06) return@let 41

            if (this == StateSlot09) return@let 42

            if (this == StateSlot10) return@let 43

            if (this == StateSlot25) return@let 44

            if (this == Entry45) return@let 45

            if (this == Entry46) return@let 46

            if (this == StateSlot33) return@let 47

            if (this == PrimaryConfigStrings) return@let 48

            if (this == Entry49) return@let 49

            if (this == Entry50) return@let 50

            if (this == Holder38) return@let 51

            if (this == Holder44) return@let 52

            if (this == Holder45) return@let 53

            if (this == Holder48) return@let 54

            if (this == Holder51) return@let 55

            if (this == Holder54) return@let 56

            if (this == Holder55) return@let 57

            if (this == Holder56) return@let 58

            if (this == StateSingleton01) return@let 59

            if (this == StateSingleton03) return@let 60

            if (this == StateSingleton19) return@let 61

            if (this == StateSingleton20) return@let 62

            if (this == StateSingleton21) return@let 63

            if (this == StateSingleton28) return@let 64

            if (this == StateSingleton32) return@let 65

            if (this == StateSingleton35) return@let 66

            if (this == StateSingleton41) return@let 67

            if (this == StateSingleton47) return@let 68

            if (this == StateSingleton54) return@let 69

            if (this == Variant1) return@let 70

            if (this == Variant7) return@let 71

            if (this == Variant8) return@let 72

            if (this == Variant10) return@let 73

            if (this == Variant11) return@let 74

            if (this == Variant12) return@let 75

            if (this == Variant13) return@let 76

            if (this == Variant16) return@let 77

            if (this == StateSlot412) return@let 78

            if (this == StateSlot46) return@let 79

            if (this == StateSlot47) return@let 80

            if (this == StateSlot55) return@let 81

            if (this == StateSlot57) return@let 82

            if (this == StateSlot262) return@let 83

            if (this == Entry84) return@let 84

            if (this == StateSingleton04) return@let 85

            // StateNu is one of the objects declared at the top of the class, yet its index falls
            // in the middle of the range, between Entry84 and StateSingleton43.
            if (this == StateNu) return@let 86

            if (this == StateSingleton43) return@let 87

            if (this == StateSingleton46) return@let 88

            if (this == StateSingleton53) return@let 89

            if (this == StateSingleton57) return@let 90

            if (this == StateSlot39) return@let 91

            if (this == StateSlot422) return@let 92

            if (this == StateSlot482) return@let 93

            if (this == StateSlot082) return@let 94

            if (this == Entry95) return@let 95

            if (this == StateSingleton05) return@let 96

            if (this == Entry97) return@let 97

            if (this == JoinHolder) return@let 98

            if (this == Entry99) return@let 99

            if (this == QueueHolder) return@let 100

            if (this == Entry101) return@let 101

            if (this == StateSingleton42) return@let 102

            if (this == StateSingleton44) return@let 103

            if (this == StateSingleton49) return@let 104

            if (this == StateSlot342) return@let 105

            if (this == Variant9) return@let 106

            if (this == TrackHolder) return@let 107

            if (this == Entry108) return@let 108

            if (this == Entry109) return@let 109

            if (this == StateSingleton25) return@let 110

            if (this == Entry111) return@let 111

            if (this == Entry112) return@let 112

            if (this == Entry113) return@let 113

            if (this == AlphaHolder) return@let 114

            if (this == Entry115) return@let 115

            if (this == MarginHolder) return@let 116

            if (this == StateSingleton22) return@let 117

            if (this == StateSingleton23) return@let 118

            if (this == StateSingleton24) return@let 119

            if (this == StateSingleton52) return@let 120

            if (this == StateSlot112) return@let 121

            if (this == Holder39) return@let 122

            if (this == Holder42) return@let 123

            if (this == StateSingleton45) return@let 124

            if (this == Entry125) return@let 125

            if (this == StateSlot272) return@let 126

            if (this == StateSlot49) return@let 127

            if (this == StateSlot50) return@let 128

            if (this == StateHolder01) return@let 129

            if (this == StateHolder22) return@let 130

            if (this == Holder35) return@let 131

            if (this == Variant2) return@let 132

            if (this == Variant15) return@let 133

            if (this == Variant39) return@let 134

            if (this == Variant40) return@let 135

            if (this == Variant47) return@let 136

            if (this == Variant48) return@let 137

            if (this == StateSingleton022) return@let 138

            if (this == StateSingleton282) return@let 139

            if (this == StateSingleton352) return@let 140

            if (this == StateSingleton542) return@let 141

            if (this == FrameHolder) return@let 142

            if (this == StateSingleton36) return@let 143

            if (this == Entry144) return@let 144

            if (this == StateSingleton48) return@let 145

            if (this == Entry146) return@let 146

            if (this == Holder49) return@let 147

            if (this == Holder50) return@let 148

            if (this == Holder43) return@let 149

            if (this == StateSingleton55) return@let 150

            if (this == Holder37) return@let 151

            if (this == StateSingleton56) return@let 152

            if (this == StateSlot40) return@let 153

            if (this == Variant14) return@let 154

            if (this == Variant4) return@let 155

            if (this == Variant3) return@let 156

            if (this == StateSingleton39) return@let 157

            if (this == StateSingleton38) return@let 158

            if (this == Holder41) return@let 159

            if (this == PacketHolder) return@let 160

            if (this == AnchorHolder) return@let 161

            if (this == Entry162) return@let 162

            if (this == KernelHolder) return@let 163

            if (this == StateSlot41) return@let 164

            if (this == StateSlot45) return@let 165

            if (this == StateSlot462) return@let 166

            if (this == Entry167) return@let 167

            if (this == StateSlot48) return@let 168

            if (this == StateHolder02) return@let 169

            if (this == StateHolder03) return@let 170

            if (this == StateHolder04) return@let 171

            if (this == StateHolder05) return@let 172

            if (this == StateHolder08) return@let 173

            if (this == StateHolder11) return@let 174

            if (this == StateHolder12) return@let 175

            if (this == StateHolder13) return@let 176

            if (this == StateHolder14) return@let 177

            if (this == StateHolder17) return@let 178

            if (this == StateHolder18) return@let 179

            if (this == StateHolder19) return@let 180

            if (this == StateHolder06) return@let 181

            if (this == StateHolder07) return@let 182

            if (this == StateHolder09) return@let 183

            if (this == StateHolder10) return@let 184

            if (this == StateHolder21) return@let 185

            if (this == StateHolder23) return@let 186

            if (this == StateHolder24) return@let 187

            if (this == StateHolder25) return@let 188

            if (this == StateHolder26) return@let 189

            if (this == StateHolder28) return@let 190

            if (this == StateHolder29) return@let 191

            if (this == StateHolder30) return@let 192

            if (this == StateHolder31) return@let 193

            if (this == StateHolder32) return@let 194

            if (this == StateHolder33) return@let 195

            if (this == StateHolder34) return@let 196

            if (this == StateHolder35) return@let 197

            if (this == StateHolder36) return@let 198

            if (this == StateHolder37) return@let 199

            if (this == StateHolder38) return@let 200

            if (this == StateHolder39) return@let 201

            if (this == StateHolder40) return@let 202

            if (this == StateHolder41) return@let 203

            if (this == StateHolder42) return@let 204

            if (this == StateHolder43) return@let 205

            if (this == StateHolder44) return@let 206

            if (this == StateHolder45) return@let 207

            if (this == StateHolder47) return@let 208

            if (this == StateHolder48) return@let 209

            if (this == StateHolder49) return@let 210

            if (this == StateHolder50) return@let 211

            if (this == StateHolder51) return@let 212

            if (this == StateHolder52) return@let 213

            if (this == StateHolder53) return@let 214

            if (this == StateHolder54) return@let 215

            if (this == StateHolder55) return@let 216

            if (this == StateHolder56) return@let 217

            if (this == StateHolder57) return@let 218

            if (this == Holder01) return@let 219

            if (this == Holder02) return@let 220

            if (this == Holder03) return@let 221

            if (this == Holder04) return@let 222

            if (this == Holder05) return@let 223

            if (this == Holder06) return@let 224

            if (this == Holder07) return@let 225

            if (this == Holder08) return@let 226

            if (this == Holder09) return@let 227

            if (this == StateHolder27) return@let 228

            if (this == Holder10) return@let 229

            if (this == Holder11) return@let 230

            if (this == Holder12) return@let 231

            if (this == Holder13) return@let 232

            if (this == Holder14) return@let 233

            if (this == Holder15) return@let 234

            if (this == Holder16) return@let 235

            if (this == Holder17) return@let 236

            if (this == Holder18) return@let 237

            if (this == StateSlot43) return@let 238

            if (this == Entry239) return@let 239

            if (this == Variant5) return@let 240

            if (this == Variant6) return@let 241

            if (this == StateSlot07) return@let 242

            if (this == Entry243) return@let 243

            // ZeroSlot does not take index 0, which belongs to FirstSlot. Code that expects the
            // name to match the index would read the wrong position.
            if (this == ZeroSlot) return@let 244

            if (this == StateSingleton02) return@let 245

            if (this == StateSlot492) return@let 246

            if (this == Entry247) return@let 247

            if (this == StateSlot38) return@let 248

            if (this == StateSlot30) return@let 249

            if (this == StateSingleton06) return@let 250

            if (this == Entry251) return@let 251

            if (this == WindowAttachOutcome) return@let 252

            if (this == ScrollSettledOutcome) return@let 253

            if (this == Entry254) return@let 254

            if (this == Entry255) return@let 255

            if (this == StateSlot16) return@let 256

            if (this == StateSlot17) return@let 257

            if (this == Entry258) return@let 258

            if (this == Entry259) return@let 259

            if (this == StateSlot20) return@let 260

            if (this == Entry261) return@let 261

            if (this == StateSlot222) return@let 262

            if (this == Entry263) return@let 263

            if (this == StateSlot24) return@let 264

            if (this == StateSlot42) return@let 265

            if (this == Holder19) return@let 266

            if (this == Entry267) return@let 267

            if (this == Holder24) return@let 268

            if (this == Entry269) return@let 269

            if (this == Entry270) return@let 270

            if (this == Holder27) return@let 271

            if (this == Holder28) return@let 272

            if (this == Holder29) return@let 273

            if (this == Holder30) return@let 274

            if (this == Holder31) return@let 275

            if (this == Holder34) return@let 276

            if (this == Entry277) return@let 277

            if (this == Holder36) return@let 278

            if (this == Holder46) return@let 279

            if (this == StateSingleton08) return@let 280

            if (this == StateSingleton09) return@let 281

            if (this == StateSingleton07) return@let 282

            if (this == StateSingleton10) return@let 283

            if (this == StateSingleton11) return@let 284

            if (this == StateSingleton12) return@let 285

            if (this == StateSingleton14) return@let 286

            if (this == Entry287) return@let 287

            if (this == Entry288) return@let 288

            if (this == Entry289) return@let 289

            if (this == StateSingleton34) return@let 290

            if (this == StateSlot032) return@let 291

            if (this == StateSlot04) return@let 292

            if (this == StateSlot052) return@let 293

            if (this == StateSlot072) return@let 294

            if (this == StateSlot062) return@let 295

            if (this == StateSlot08) return@let 296

            if (this == StateSlot092) return@let 297

            if (this == StateSlot162) return@let 298

            if (this == StateSlot172) return@let 299

            if (this == StateSlot18) return@let 300

            if (this == StateSlot19) return@let 301

            if (this == StateSlot22) return@let 302

            if (this == StateSlot23) return@let 303

            if (this == StateSlot242) return@let 304

            if (this == StateSlot252) return@let 305

            if (this == StateSlot26) return@let 306

            if (this == StateSlot27) return@let 307

            if (this == StateSlot28) return@let 308

            if (this == StateSlot29) return@let 309

            if (this == StateSlot302) return@let 310

            if (this == StateSlot31) return@let 311

            if (this == StateSlot32) return@let 312

            if (this == StateSlot332) return@let 313

            if (this == StateSlot34) return@let 314

            if (this == StateSlot35) return@let 315

            if (this == StateSlot362) return@let 316

            if (this == StateSlot37) return@let 317

            if (this == Variant17) return@let 318

            if (this == Variant26) return@let 319

            if (this == Variant27) return@let 320

            if (this == Variant29) return@let 321

            if (this == Variant30) return@let 322

            if (this == Variant31) return@let 323

            if (this == Variant32) return@let 324

            if (this == Variant33) return@let 325

            if (this == Variant34) return@let 326

            if (this == Variant35) return@let 327

            if (this == Variant36) return@let 328

            if (this == Variant37) return@let 329

            if (this == Variant38) return@let 330

            if (this == Variant41) return@let 331

            if (this == Variant43) return@let 332

            if (this == Variant44) return@let 333

            if (this == Variant45) return@let 334

            if (this == Variant46) return@let 335

            if (this == Variant50) return@let 336

            if (this == Variant49) return@let 337

            if (this == Variant51) return@let 338

            if (this == StateSingleton012) return@let 339

            if (this == StateSingleton032) return@let 340

            if (this == StateSingleton042) return@let 341

            if (this == StateSingleton572) return@let 342

            if (this == StateSlot01) return@let 343

            if (this == StateSlot02) return@let 344

            if (this == StateSingleton052) return@let 345

            if (this == StateSingleton062) return@let 346

            if (this == StateSingleton072) return@let 347

            if (this == StateSingleton102) return@let 348

            if (this == StateSingleton112) return@let 349

            if (this == StateSingleton152) return@let 350

            if (this == StateSingleton162) return@let 351

            if (this == StateSingleton172) return@let 352

            if (this == StateSingleton182) return@let 353

            if (this == StateSingleton192) return@let 354

            if (this == StateSingleton202) return@let 355

            if (this == StateSingleton232) return@let 356

            if (this == StateSingleton242) return@let 357

            if (this == StateSingleton252) return@let 358

            if (this == StateSingleton262) return@let 359

            if (this == StateSingleton522) return@let 360

            if (this == StateSlot432) return@let 361

            if (this == StateSlot56) return@let 362

            if (this == StateSlot102) return@let 363

            if (this == StateSlot11) return@let 364

            if (this == StateSlot12) return@let 365

            if (this == StateSlot13) return@let 366

            if (this == StateSlot142) return@let 367

            if (this == StateSlot15) return@let 368

            if (this == StateSlot21) return@let 369

            if (this == StateSlot202) return@let 370

            if (this == StateSlot382) return@let 371

            if (this == StateSingleton552) return@let 372

            if (this == StateSingleton562) return@let 373

            if (this == StateSlot452) return@let 374

            if (this == StateHolder15) return@let 375

            if (this == StateHolder16) return@let 376

            if (this == StateHolder20) return@let 377

            if (this == Holder40) return@let 378

            if (this == Holder47) return@let 379

            if (this == StateSingleton13) return@let 380

            if (this == Variant55) return@let 381

            if (this == Variant56) return@let 382

            if (this == Variant52) return@let 383

            if (this == Variant53) return@let 384

            if (this == Variant54) return@let 385

            if (this == StateSingleton092) return@let 386

            if (this == StateSingleton212) return@let 387

            if (this == StateSingleton222) return@let 388

            if (this == StateSlot44) return@let 389

            if (this == StateSingleton532) return@let 390

            if (this == StateHolder46) return@let 391

            if (this == StateSingleton272) return@let 392

            if (this == Variant28) return@let 393

            if (this == StateSingleton082) return@let 394

            if (this == StateSingleton412) return@let 395

            if (this == StateSingleton422) return@let 396

            if (this == StateSingleton432) return@let 397

            if (this == StateSingleton462) return@let 398

            if (this == StateSingleton472) return@let 399

            if (this == StateSingleton452) return@let 400

            if (this == StateSingleton442) return@let 401

            if (this == StateSingleton362) return@let 402

            if (this == StateSingleton37) return@let 403

            if (this == StateSingleton392) return@let 404

            if (this == StateSingleton402) return@let 405

            if (this == StateSingleton382) return@let 406

            if (this == StateSingleton512) return@let 407

            if (this == StateSingleton482) return@let 408

            if (this == StateSingleton502) return@let 409

            if (this == StateSingleton492) return@let 410

            if (this == StateSingleton122) return@let 411

            if (this == StateSingleton142) return@let 412

            if (this == StateSingleton132) return@let 413

            if (this == Variant22) return@let 414

            if (this == Variant23) return@let 415

            if (this == Variant25) return@let 416

            if (this == Variant24) return@let 417

            if (this == Variant18) return@let 418

            if (this == Variant19) return@let 419

            if (this == Variant20) return@let 420

            if (this == Variant21) return@let 421

            if (this == StateSingleton302) return@let 422

            if (this == StateSingleton292) return@let 423

            if (this == StateSingleton322) return@let 424

            if (this == StateSingleton312) return@let 425

            if (this == StateSingleton342) return@let 426

            if (this == StateSingleton332) return@let 427

            if (this == Variant42) return@let 428

            if (this == Holder26) return@let 429

            if (this == Holder33) return@let 430

            if (this == Holder32) return@let 431

            if (this == StateSingleton30) return@let 432

            if (this == Entry433) return@let 433

            if (this == EdgeTraceOutcome) return@let 434

            if (this == StateSlot14) return@let 435

            if (this == StateSingleton18) return@let 436

            if (this == StateSingleton29) return@let 437

            if (this == Entry438) return@let 438

            if (this == StateSlot122) return@let 439

            if (this == Entry440) return@let 440

            if (this == GestureFlingOutcome) return@let 441

            if (this == Entry442) return@let 442

            if (this == Entry443) return@let 443

            if (this == Entry444) return@let 444

            if (this == NodeTreeOutcome) return@let 445

            if (this == Entry446) return@let 446

            if (this == Entry447) return@let 447

            if (this == Entry448) return@let 448

            if (this == FrameTimerOutcome) return@let 449

            if (this == Entry450) return@let 450

            if (this == VelocityEdgeOutcome) return@let 451

            if (this == Entry452) return@let 452

            if (this == RetryBackoffOutcome) return@let 453

            if (this == RevisionVectorOutcome) return@let 454

            if (this == Entry455) return@let 455

            if (this == Entry456) return@let 456

            if (this == Entry457) return@let 457

            if (this == Entry458) return@let 458

            if (this == ZoneIndexOutcome) return@let 459

            if (this == Entry460) return@let 460

            if (this == Entry461) return@let 461

            if (this == UnhandledHookOutcome) return@let 462

            if (this == StateSingleton15) return@let 463

            if (this == StateSingleton16) return@let 464

            if (this == StateSingleton17) return@let 465

            // AlphaSampleOutcome returns 468 before the checks that return 466 and 467. This is
            // harmless because each branch tests a different object. A new branch can go anywhere
            // in the list as long as its object and number are not already used.
            if (this == AlphaSampleOutcome) return@let 468

            if (this == Entry469) return@let 469

            if (this == Entry470) return@let 470

            // Entry466 and FrameOrderOutcome come after 468 to 470 in the checks, but their
            // numbers still fill the gap before 471.
            if (this == Entry466) return@let 466

            if (this == FrameOrderOutcome) return@let 467

            if (this == QueueFlushOutcome) return@let 471

            if (this == Entry472) return@let 472

            if (this == KeyRingOutcome) return@let 473

            if (this == IndexMapOutcome) return@let 474

            if (this == CacheLineOutcome) return@let 475

            if (this == StateSlot36) return@let 476

            if (this == Entry477) return@let 477

            if (this == Entry478) return@let 478

            if (this == JobCompletionOutcome) return@let 479

            if (this == StateSlot53) return@let 480

            if (this == StateSlot54) return@let 481

            if (this == StateSlot51) return@let 482

            if (this == StateSlot502) return@let 483

            if (this == StateSlot52) return@let 484

            if (this == Entry485) return@let 485

            // ThirdSlot is the last check and gets the highest index, 486. SecondSlot and
            // FirstSlot sit at the very start with 1 and 0.
            if (this == ThirdSlot) return@let 486

            // This line is reached only when this object has no branch above. It throws
            // NoWhenBranchMatchedException, the exception Kotlin raises for an unmatched
            // exhaustive when. A subclass added without its own branch here makes slotIndex throw
            // for that entry at runtime instead of failing to compile.
            throw NoWhenBranchMatchedException()
        }
    }
}
