#!/usr/bin/env python3
"""Works out which sources join the build: compiles every source with javac, drops the files
that fail, and repeats until the rest compiles. Writes the dropped files into pom.xml's
excludes, and the classes that need a ButterKnife binding from butterknife-compiler (they use
@BindView/@OnClick and the tree holds no _ViewBinding for them) into its includes.
Run after `mvn initialize generate-sources` (class path and R). Usage: joinable.py [--dry]"""
import os, re, subprocess, sys, tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(base, 'src/main/java')
roots = [src, os.path.join(base, 'stubs/java'), os.path.join(base, 'target/generated-sources/r')]

def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java'):
                yield os.path.join(d, f)

cpfile = os.path.join(base, 'target/cp.txt')
if not os.path.exists(cpfile) or os.path.getmtime(cpfile) < os.path.getmtime(os.path.join(base, 'pom.xml')):
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile],
                   cwd=base, check=True)
cp = open(cpfile).read().strip() + os.pathsep + os.path.join(base, 'target/classes')
files = [f for r in roots if os.path.isdir(r) for f in sources(r)]
out = tempfile.mkdtemp()
dropped = set(f for f in files if f.endswith('.kt'))
while True:
    batch = [f for f in files if f not in dropped]
    with open(os.path.join(out, 'args'), 'w') as a:
        a.write('\n'.join('"%s"' % f for f in batch))
    r = subprocess.run(['javac', '--release', '8', '-proc:none', '-encoding', 'UTF-8', '-nowarn',
                        '-Xmaxerrs', '100000', '-d', out, '-cp', cp, '@' + os.path.join(out, 'args')],
                       capture_output=True, text=True)
    bad = set(m for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
    if r.returncode == 0:
        break
    if not bad:
        sys.exit(r.stderr)
    outside = [f for f in bad if not f.startswith(src + '/')]
    if outside:
        print('errors outside src/main/java:', *sorted(outside), sep='\n  ')
        print('\n'.join(l for l in r.stderr.splitlines() if any(l.startswith(o) for o in outside))[:6000])
        sys.exit(1)
    dropped |= bad
    print('dropped', len(bad), 'total', len(dropped), flush=True)

rel = lambda f: os.path.relpath(f, src)
excl = sorted(rel(f) for f in dropped if f.startswith(src + '/'))
kept = [f for f in files if f.startswith(src + '/') and f not in dropped]
have = set(rel(f)[:-len('_ViewBinding.java')] for f in kept if f.endswith('_ViewBinding.java'))
have |= set(rel(f)[:-len('_ViewBinding.java')] for f in files if f.endswith('_ViewBinding.java'))
bk = sorted(rel(f) for f in kept if rel(f)[:-5] not in have
            and re.search(r'@(BindView|OnClick)\b', open(f, encoding='utf-8').read()))
print('in build:', len(kept), 'left out:', len(excl), 'butterknife:', len(bk))
if '--dry' in sys.argv:
    sys.exit(0)
pom = open(os.path.join(base, 'pom.xml'), encoding='utf-8').read()
def put(text, tag, el, items):
    body = ''.join('\n%s<%s>%s</%s>' % (' ' * 24 if tag == 'not yet in the build' else ' ' * 32, el, i, el) for i in items)
    return re.sub(r'(<!-- BEGIN %s -->).*?(\s*<!-- END %s -->)' % (tag, tag),
                  lambda m: m.group(1) + body + m.group(2), text, flags=re.S)
pom = put(pom, 'not yet in the build', 'exclude', excl)
pom = put(pom, 'butterknife', 'include', bk or ['none'])
open(os.path.join(base, 'pom.xml'), 'w', encoding='utf-8').write(pom)
