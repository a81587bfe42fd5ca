#!/usr/bin/env python3
"""Writes the resources that the code names and src/main/res lacks (run from the project root).

Layouts get just the views that their classes look up or bind (ButterKnife *_ViewBinding files,
findViewById), of the types the code casts them to. A file that exists is left alone, so a layout
written or mended by hand stays; values files are rewritten only for names they lack."""
import os, re, glob, zlib, struct, hashlib

SRC = ['src/main/java', 'stubs']
RES = 'src/main/res'
ANDROID_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
ABSTRACT = {'ViewGroup': 'FrameLayout', 'CompoundButton': 'CheckBox', 'AbsListView': 'ListView',
            'AdapterView': 'ListView', 'AbsSeekBar': 'SeekBar', 'ViewAnimator': 'ViewFlipper',
            'android.view.ViewGroup': 'FrameLayout'}

files = {}
for root in SRC:
    for p in glob.glob(root + '/**/*.java', recursive=True):
        if not p.endswith('.2.java'):
            files[p] = open(p, encoding='utf-8', errors='replace').read()

def resolve(t, text, path):
    t = t.strip()
    if not t or t[0].islower() and '.' not in t:
        return 'View'
    base = t.split('<')[0]
    if '.' in base and base[0].islower():
        return base
    head = base.split('.')[0]
    m = re.search(r'^import\s+([\w.]+\.' + re.escape(head) + r');', text, re.M)
    if m:
        fq = m.group(1) + base[len(head):]
    else:
        pkg = re.search(r'^package\s+([\w.]+);', text, re.M)
        same = os.path.join(os.path.dirname(path), head + '.java')
        if os.path.exists(same) and pkg:
            fq = pkg.group(1) + '.' + base
        else:
            fq = base
    if '.bean.' in fq or fq in ('String', 'StringBuilder', 'Integer', 'Object'):
        return 'View'
    if fq in ABSTRACT or fq.split('.')[-1] in ABSTRACT and fq.startswith(ANDROID_PKGS):
        return ABSTRACT.get(fq, ABSTRACT.get(fq.split('.')[-1]))
    for a in ANDROID_PKGS:
        if fq.startswith(a) and fq.count('.') == 2:
            return fq[len(a):]
    if '.' not in fq:
        return fq
    # nested classes: Outer.Inner -> Outer$Inner
    parts = fq.split('.')
    i = next((k for k, s in enumerate(parts) if s[:1].isupper()), len(parts))
    return '.'.join(parts[:i + 1]) + ''.join('$' + s for s in parts[i + 1:])

layouts = {}   # name -> {id: tag}
ids, refs = set(), {}
for p, text in files.items():
    for k, n in re.findall(r'\bR\.(\w+)\.(\w+)', text):
        refs.setdefault(k, set()).add(n)
        if k == 'id':
            ids.add(n)
        if k == 'layout':
            layouts.setdefault(n, {})

# views that a class finds inside one container view, wherever that container stands
NEST = {'LoadFailedHelper': 'loadfailed_layout', 'WebViewController': 'moduleWebView'}
nested = {}


def main_layout(text):
    for pat in (r'setContentView\(\s*R\.layout\.(\w+)', r'getLayoutId\(\)\s*\{\s*return\s+R\.layout\.(\w+)',
                r'onCreateView[\s\S]{0,400}?R\.layout\.(\w+)', r'R\.layout\.(\w+)'):
        m = re.search(pat, text)
        if m:
            return m.group(1)

def add(layout, vid, tag):
    if layout.startswith('@'):
        nested.setdefault(layout[1:], {})[vid] = tag
        return
    d = layouts.setdefault(layout, {})
    if d.get(vid) in (None, 'View'):
        d[vid] = tag

for p, text in files.items():
    if p.endswith('_ViewBinding.java'):
        owner = p[:-len('_ViewBinding.java')] + '.java'
        lay = main_layout(files.get(owner, ''))
        if not lay:
            continue
        for vid, t in re.findall(r'Utils\.(?:findRequiredViewAsType|findOptionalViewAsType|castView)\([^;]*?R\.id\.(\w+)\s*,[^;]*?,\s*([\w.]+)\.class', text):
            add(lay, vid, resolve(t, text, p))
        for vid in re.findall(r'Utils\.findRequiredView\(\s*\w+\s*,\s*R\.id\.(\w+)', text):
            add(lay, vid, 'View')
        continue
    lay_pos = [(m.start(), m.group(1)) for m in re.finditer(r'R\.layout\.(\w+)', text)]
    main = main_layout(text)
    cls = os.path.basename(p)[:-5]
    if not lay_pos and cls not in NEST and 'findView' in text:
        # a holder or panel without a layout of its own: its views stand in the layout of the
        # place that makes it (a layout passed to it, else the one inflated just before)
        for q, other in files.items():
            for mm in re.finditer(r'new\s+' + cls + r'\s*\(([^;]*)', other):
                arg = re.search(r'R\.layout\.(\w+)', mm.group(1))
                prev = [m2.group(1) for m2 in re.finditer(r'R\.layout\.(\w+)', other[:mm.start()])]
                host = arg.group(1) if arg else (prev[-1] if prev else main_layout(other))
                if host:
                    lay_pos.append((-1, host))
                    main = main or host
    for m in re.finditer(r'\b(?:add|replace)\(\s*R\.id\.(\w+)\s*,', text):
        if main:
            add(main, m.group(1), 'FrameLayout')
    for m in re.finditer(r'\b(?:findViewById|findView)\(\s*R\s*\.\s*id\s*\.\s*(\w+)\s*\)', text):
        before = [n for pos, n in lay_pos if pos < m.start()]
        lay = before[-1] if before else main
        own = re.search(r'setContentView\(\s*R\.layout|getLayoutId\(\)\s*\{', text)
        if own and not re.search(r'\.\s*$', text[text.rfind('\n', 0, m.start()) + 1:m.start()]):
            lay = main  # the screen's own findViewById
        else:
            inner = re.findall(r'\bclass\s+(\w+)', text[:m.start()])
            made = inner and inner[-1] != cls and re.search(r'new\s+' + inner[-1] + r'\s*\(', text)
            if made:
                prev = [n for pos, n in lay_pos if 0 <= pos < made.start()]
                lay = prev[-1] if prev else lay
        if cls in NEST:
            lay = '@' + NEST[cls]
        if not lay:
            continue
        line = text[text.rfind('\n', 0, m.start()) + 1:m.start()]
        t = None
        c = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*[\w.()\[\]]*$', line)
        if c:
            t = c.group(1)
        else:
            d = re.search(r'^\s*(?:final\s+)?([A-Z][\w.]*)(?:<[^=]*>)?\s+\w+\s*=\s*[\w.()\[\]]*$', line)
            if d:
                t = d.group(1)
            else:
                f = re.search(r'(\w+)\s*=\s*[\w.()\[\]]*$', line)
                if f:
                    g = re.search(r'\b([A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+(?:\w+\s*,\s*)*' + f.group(1) + r'\s*[;=,]', text)
                    if g:
                        t = g.group(1)
        add(lay, m.group(1), resolve(t, text, p) if t else 'View')

def write(path, body):
    if os.path.exists(path):
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(body)

A = 'xmlns:android="http://schemas.android.com/apk/res/android"'
# views that DragUtil moves by their RelativeLayout margins
in_relative = set()
for p, text in files.items():
    for var in re.findall(r'DragUtil\.enableLongPressDrag\((\w+)\)', text):
        binding = files.get(p[:-5] + '_ViewBinding.java', '')
        in_relative.update(re.findall(r'R\.id\.(\w+), "field \'' + var + r'\'', binding))


def view(tag, vid, pad):
    if vid in in_relative:
        return ('\n%s<RelativeLayout\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content">\n'
                % (pad, pad, pad)) + view_in(tag, vid, pad + '    ') + '%s</RelativeLayout>\n' % pad
    return view_in(tag, vid, pad)


def view_in(tag, vid, pad):
    inner = nested.get(vid)
    head = '\n%s<%s\n%s    android:id="@+id/%s"\n%s    android:layout_width="match_parent"\n%s    android:layout_height="wrap_content"' % (pad, tag, pad, vid, pad, pad)
    if not inner:
        return head + ' />\n'
    if tag == 'View':
        tag = 'LinearLayout'
        head = head.replace('<View\n', '<LinearLayout\n')
    return head + ('\n%s    android:orientation="vertical">\n' % pad) + ''.join(
        view(inner[v], v, pad + '    ') for v in sorted(inner)) + '%s</%s>\n' % (pad, tag)


for name, views in sorted(layouts.items()):
    rows = ''.join(view(views[v], v, '    ') for v in sorted(views) if not any(v in nested[c] for c in views if c in nested))
    write('%s/layout/%s.xml' % (RES, name),
          '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout %s\n    android:layout_width="match_parent"\n'
          '    android:layout_height="match_parent"\n    android:orientation="vertical">\n%s</LinearLayout>\n' % (A, rows))

def values(fname, kind, names, fmt):
    path = '%s/values/%s.xml' % (RES, fname)
    old = open(path).read() if os.path.exists(path) else '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n</resources>\n'
    have = set(re.findall(r'name="(\w+)"', old))
    new = ''.join(fmt(n) for n in sorted(names) if n not in have)
    if new:
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write(old.replace('</resources>', new + '</resources>'))

values('ids', 'id', ids, lambda n: '    <item name="%s" type="id" />\n' % n)

def png(path, name, shape):
    """A small placeholder: one solid shape in a colour of its own."""
    if os.path.exists(path):
        return
    h = hashlib.md5(name.encode()).digest()
    col = bytes([40 + h[0] % 180, 40 + h[1] % 180, 40 + h[2] % 180, 255])
    w = 48
    raw = b''
    for y in range(w):
        row = b'\0'
        for x in range(w):
            inside = shape == 'square' or (x - 23.5) ** 2 + (y - 23.5) ** 2 <= 24 ** 2
            row += col if inside else b'\0\0\0\0'
        raw += row
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, w, 8, 6, 0, 0, 0))
                          + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

for n in refs.get('mipmap', ()):
    if not glob.glob('%s/mipmap*/%s.*' % (RES, n)):
        png('%s/mipmap-xhdpi/%s.png' % (RES, n), n, 'circle')
for n in refs.get('drawable', ()):
    if not glob.glob('%s/drawable*/%s.*' % (RES, n)):
        png('%s/drawable-xhdpi/%s.png' % (RES, n), n, 'square')
